/*
 * Handles session-update broadcasts that name exactly one pack and turns each into an
 * AssetPackState. onReceive checks the session bundle, applies any feature flags and keeps any
 * confirmation PendingIntent. It then hands work to two executors. The callback executor applies
 * the state update. Only when that returns true does it post the state to listeners on the main
 * thread and refresh the service callbacks. The I/O executor applies the extraction update and
 * runs the extraction step when that returns true.
 */
package com.google.android.play.core.assetpacks;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralvovio.demo.FeatureFlags;
import com.ralvovio.demo.LazyValue;
import com.ralvovio.demo.ListenerRegistry;
import com.ralvovio.demo.SplitLogger;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Listens for asset pack session update broadcasts and forwards the resulting pack states to the
 * registered listeners.
 */
final class SessionUpdateReceiver extends ListenerRegistry<AssetPackState> {

  /**
   * Tied to the main looper, so postStateUpdate delivers listener notifications on the main thread
   * whatever thread calls it.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final ExtractorSessionStore sessionChecker;
  private final ExtractionConfig sessionExtractor;
  private final LazyValue<AssetPackServiceCallbacks> packStateListener;
  private final AssetPackStorageResolver packStateFactory;
  private final PendingIntentHolder confirmationHandler;
  private final FeatureFlags bundleHandler;
  private final LazyValue<Executor> ioExecutor;
  private final LazyValue<Executor> callbackExecutor;

  SessionUpdateReceiver(
      Context context,
      ExtractorSessionStore sessionChecker,
      ExtractionConfig sessionExtractor,
      LazyValue<AssetPackServiceCallbacks> packStateListener,
      AssetPackStorageResolver packStateFactory,
      PendingIntentHolder confirmationHandler,
      FeatureFlags bundleHandler,
      LazyValue<Executor> ioExecutor,
      LazyValue<Executor> callbackExecutor) {
    super(
        new SplitLogger("AssetPackServiceListenerRegistry"),
        new IntentFilter("com.google.android.play.core.assetpacks.receiver.ACTION_SESSION_UPDATE"),
        context);
    this.sessionChecker = sessionChecker;
    this.sessionExtractor = sessionExtractor;
    this.packStateListener = packStateListener;
    this.packStateFactory = packStateFactory;
    this.confirmationHandler = confirmationHandler;
    this.bundleHandler = bundleHandler;
    this.ioExecutor = ioExecutor;
    this.callbackExecutor = callbackExecutor;
  }

  @Override
  protected final void onReceive(final Context context, final Intent intent) {
    final Bundle bundle =
        intent.getBundleExtra("com.google.android.play.core.assetpacks.receiver.EXTRA_SESSION_STATE");
    if (bundle == null) {
      logger.error("Empty bundle received from broadcast.");
      return;
    }

    List<String> packNames = bundle.getStringArrayList("pack_names");
    if (packNames == null || packNames.size() != 1) {
      // Only broadcasts for exactly one pack are handled.
      logger.error("Corrupt bundle received from broadcast.");
      return;
    }

    // Flags are optional; when present they update the FeatureFlags before the pack state is built
    // from the bundle.
    Bundle flags = intent.getBundleExtra("com.google.android.play.core.FLAGS");
    if (flags != null) {
      bundleHandler.update(flags);
    }

    // Built once on the broadcast thread and captured by the callback task below, so listeners get
    // this exact snapshot.
    final AssetPackState state =
        AssetPackState.fromBundle(bundle, packNames.get(0), packStateFactory, PassThroughStatusTransform.INSTANCE);
    logger.info("ListenerRegistryBroadcastReceiver.onReceive: %s", state);
    PendingIntent confirmationIntent =
        bundle.getParcelable("confirmation_intent");
    // set is called only for a non-null intent, so a broadcast without one leaves the holder
    // untouched.
    if (confirmationIntent != null) {
      confirmationHandler.set(confirmationIntent);
    }
    // Notify any live listeners.
    callbackExecutor.get().execute(
        () -> {
          // The listener notification and the refresh run only when applyStateUpdate returns true
          // for this bundle.
          if (sessionChecker.applyStateUpdate(bundle)) {
            postStateUpdate(state);
            packStateListener.get().refresh();
          }
        });

    // Runs on a separate executor from the callback task, and nothing here orders the two, so
    // extraction may run before or after listeners are notified.
    ioExecutor.get().execute(
        () -> {
          if (sessionChecker.applyExtractionUpdate(bundle)) {
            sessionExtractor.process();
          }
        });
  }

  /**
   * Queues notifyListeners on the main thread instead of calling it directly, so callers on the
   * callback executor never notify listeners from their own thread.
   */
  final void postStateUpdate(final AssetPackState packState) {
    mainHandler.post(
        () -> notifyListeners(packState));
  }
}
