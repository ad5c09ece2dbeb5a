/*
 * Reads the app's version code from the PackageManager on first use and caches it, with -1 meaning
 * not yet read. The getter is synchronized, so threads never race on the cached field.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ralvovio.demo.SplitLogger;

final class PackageStateCache {
  private static final SplitLogger logger = new SplitLogger("PackageStateCache");
  private final Context context;
  private int cachedVersionCode = -1;

  PackageStateCache(Context context) {
    this.context = context;
  }

  public final synchronized int getVersionCode() {
    // A failed package lookup leaves the value at -1, so the error is logged and the lookup runs
    // again on the next call.
    if (cachedVersionCode == -1) {
      try {
        String packageName = context.getPackageName();
        cachedVersionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
        logger.error("The current version of the app could not be retrieved");
      }
    }

    return cachedVersionCode;

  }
}
