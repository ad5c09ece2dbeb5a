package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.ralvovio.demo.Provider;

public final class o00OO0OO implements Provider {
  private final Provider<Context> contextProvider;

  public o00OO0OO(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // Casts the context provider to ContextProvider, so any other Provider implementation passed in fails
    // here with ClassCastException.
    Context context = ((ContextProvider) contextProvider).get();

    // A new cache is built on every get(), so cached version codes are not shared between
    // instances.
    return new PackageStateCache(context);
  }
}
