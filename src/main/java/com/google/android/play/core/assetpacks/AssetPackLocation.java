/*
 * Abstract location of an asset pack: a storage-method int plus two nullable strings; create
 * builds a PackLocationValue from code 0 and the given strings, while the shared constant OooO00o
 * uses code 1 with both strings null.
 */
package com.google.android.play.core.assetpacks;

import androidx.annotation.Nullable;

import com.google.android.play.core.assetpacks.model.AssetPackStorageMethod;

public abstract class AssetPackLocation {
    private static final AssetPackLocation OooO00o = new PackLocationValue(1, null, null);

    static AssetPackLocation create(String path, String assetsPath) {
        return new PackLocationValue(0, path, assetsPath);
    }

    @Nullable
    public abstract String OooO0O0();

    @AssetPackStorageMethod
    public abstract int OooO0OO();

    @Nullable
    public abstract String OooO0Oo();
}
