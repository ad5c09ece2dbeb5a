/*
 * Builds a new PackStateFactory on each get() from the storage, resolver, callbacks and session
 * update receiver providers.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.LazyValue;
import com.ralvovio.demo.Provider;
import com.ralvovio.demo.ProviderUtil;

public final class PackStateFactoryProvider implements Provider {
    private final Provider<AssetPackStorage> assetPackStorage2Provider;

    private final Provider<AssetPackServiceCallbacks> callbacksProvider;

    private final Provider<SessionUpdateReceiver> sessionUpdateReceiverProvider;

    private final Provider<AssetPackStorageResolver> resolverProvider;

    public PackStateFactoryProvider(Provider<AssetPackStorage> assetPackStorage2Provider, Provider<AssetPackServiceCallbacks> callbacksProvider, Provider<SessionUpdateReceiver> sessionUpdateReceiverProvider, Provider<AssetPackStorageResolver> resolverProvider){
        this.assetPackStorage2Provider = assetPackStorage2Provider;
        this.callbacksProvider = callbacksProvider;
        this.sessionUpdateReceiverProvider = sessionUpdateReceiverProvider;
        this.resolverProvider = resolverProvider;
    }

    @Override
    public final Object get() {
        Object storage = assetPackStorage2Provider.get();
        // Callbacks and the session update receiver are wrapped lazily because the component
        // passes both as DelegateProvider placeholders that are bound only after this provider is
        // created. Wrapping them defers resolution to first use instead of now.
        LazyValue callbacks = ProviderUtil.lazy(callbacksProvider);
        LazyValue sessionUpdateReceiver = ProviderUtil.lazy(sessionUpdateReceiverProvider);
        Object resolver = resolverProvider.get();
        return new PackStateFactory((AssetPackStorage)storage, callbacks, sessionUpdateReceiver, (AssetPackStorageResolver)resolver);
    }
}
