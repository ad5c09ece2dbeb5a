/*
 * Holds one static AssetPackStorageResolverProvider that the component reuses.
 */
package com.google.android.play.core.assetpacks;

final class ResolverProviderHolder {
    static final AssetPackStorageResolverProvider provider = new AssetPackStorageResolverProvider();
}
