/*
 * Builds a new o00OO on each get call. The pack storage and verifier providers are called
 * immediately, while the o0O00 provider is wrapped by ProviderUtil.lazy rather than called here.
 * The storage value comes back as Object and is cast to oo0o0Oo for the constructor.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.LazyValue;
import com.ralvovio.demo.ProviderUtil;
import com.ralvovio.demo.Provider;
import com.ralvovio.demo.Verifier;

public final class o00OOO00 implements Provider {
  private final Provider<oo0o0Oo> packStorageProvider;
  private final Provider<o0O00> stateStoreProvider;
  private final Provider<Verifier> verifierProvider;

  public o00OOO00(Provider<oo0o0Oo> packStorageProvider, Provider<o0O00> stateStoreProvider, Provider<Verifier> verifierProvider) {
    this.packStorageProvider = packStorageProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.verifierProvider = verifierProvider;
  }

  @Override
  public final Object get() {
    Object packStorage = packStorageProvider.get();
    LazyValue stateStore = ProviderUtil.lazy(stateStoreProvider);
    Verifier verifier = verifierProvider.get();

    return new o00OO((oo0o0Oo) packStorage, stateStore, verifier);
  }
}
