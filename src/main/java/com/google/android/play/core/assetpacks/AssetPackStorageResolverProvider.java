/*
 * Provider that returns a new, empty AssetPackStorageResolver on every get();
 * ResolverProviderHolder keeps one instance of it.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.Provider;

public final class AssetPackStorageResolverProvider implements Provider {
    public static AssetPackStorageResolver create() {
        return new AssetPackStorageResolver();
    }

    @Override
    public final Object get() {
        return create();
    }
}
