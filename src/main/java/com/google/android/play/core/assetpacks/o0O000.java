/*
 * On every get call, obtains an o0 helper and the application context. It builds a ComponentName
 * for AssetPackExtractionService in this app's package, passes it with the PackageManager and the
 * value 4 to OooO0O0.OooO, and hands the context to PlayCoreDialogWrapperActivity.OooO00o and the
 * helper to OooO0O0.OooOOOo. It then returns that same helper. The context provider must be a
 * ContextProvider for the cast to succeed.
 */
package com.google.android.play.core.assetpacks;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.internal.OooO0O0;
import com.ralvovio.demo.Provider;

public final class o0O000 implements Provider<Object> {
  private final Provider<o0> helperProvider;
  private final Provider<Context> contextProvider;

  public o0O000(Provider<o0> helperProvider, Provider<Context> contextProvider) {
    this.helperProvider = helperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    Object helper = helperProvider.get();
    Context applicationContext = ((ContextProvider) contextProvider).get();

    o0 extractionServiceHelper = (o0) helper;
    PackageManager packageManager = applicationContext.getPackageManager();
    ComponentName componentName = new ComponentName(applicationContext.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService");
    OooO0O0.OooO(packageManager, componentName, 4);
    PlayCoreDialogWrapperActivity.OooO00o(applicationContext);
    OooO0O0.OooOOOo(extractionServiceHelper);
    return extractionServiceHelper;
  }
}
