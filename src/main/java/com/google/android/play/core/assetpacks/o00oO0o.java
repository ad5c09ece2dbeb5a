/*
 * Assembles a new oo000o from nine dependencies on each get call. The Context, ExtractionSessions,
 * o000O000, o000O00, PendingIntentHolder and Verifier providers are called immediately. The o0O00
 * provider and both Executor providers are wrapped by ProviderUtil.lazy instead of being called.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.ralvovio.demo.LazyValue;
import com.ralvovio.demo.Verifier;
import com.ralvovio.demo.ProviderUtil;
import com.ralvovio.demo.Provider;

import java.util.concurrent.Executor;

public final class o00oO0o implements Provider {
  private final Provider<Context> contextProvider;
  private final Provider<ExtractionSessions> stateStoreProvider;
  private final Provider<o000O000> configProvider;
  private final Provider<o0O00> stateProvider;
  private final Provider<o000O00> queueProvider;
  private final Provider<PendingIntentHolder> verifierProvider;
  private final Provider<Verifier> connectionProvider;
  private final Provider<Executor> ioExecutor;
  private final Provider<Executor> backgroundExecutor;

  public o00oO0o(Provider<Context> contextProvider, Provider<ExtractionSessions> stateStoreProvider, Provider<o000O000> configProvider, Provider<o0O00> stateProvider, Provider<o000O00> queueProvider, Provider<PendingIntentHolder> verifierProvider, Provider<Verifier> connectionProvider, Provider<Executor> ioExecutor, Provider<Executor> backgroundExecutor) {
    this.contextProvider = contextProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.configProvider = configProvider;
    this.stateProvider = stateProvider;
    this.queueProvider = queueProvider;
    this.verifierProvider = verifierProvider;
    this.connectionProvider = connectionProvider;
    this.ioExecutor = ioExecutor;
    this.backgroundExecutor = backgroundExecutor;
  }

  @Override
  public final Object get() {
    // Requires the context provider to be an ContextProvider; any other implementation fails the cast.
    Context context = ((ContextProvider) contextProvider).get();
    // Provider.get yields Object here, so these values are cast to the constructor's parameter
    // types. A provider returning another type fails with ClassCastException at that call.
    Object stateStore = stateStoreProvider.get();
    Object config = configProvider.get();
    LazyValue state = ProviderUtil.lazy(stateProvider);
    Object queue = queueProvider.get();
    Object verifier = verifierProvider.get();
    Verifier connection = connectionProvider.get();

    // ioExecutor precedes backgroundExecutor in the argument list. Both are Provider<Executor>, so
    // the compiler would not catch the two being swapped.
    return new oo000o(context, (ExtractionSessions) stateStore, (o000O000) config, state, (o000O00) queue, (PendingIntentHolder) verifier, connection, ProviderUtil.lazy(ioExecutor), ProviderUtil.lazy(backgroundExecutor));
  }
}
