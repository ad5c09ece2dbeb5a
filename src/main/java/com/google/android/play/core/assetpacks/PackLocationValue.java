/*
 * Immutable value holding a pack's storage method, path and assets path, read back through the
 * AssetPackLocation accessors. Both strings may be null, so equals and hashCode treat null as its
 * own value and toString prints it as the text null.
 */
package com.google.android.play.core.assetpacks;

import androidx.annotation.Nullable;

import com.google.android.play.core.assetpacks.model.AssetPackStorageMethod;

final class PackLocationValue extends AssetPackLocation {

    /**
     * Storage method code, returned by OooO0OO and compared first in equals.
     */
    private final int OooO0O0;

    /**
     * Pack path, returned by OooO0Oo; the assets path below is returned by OooO0O0.
     */
    private final String OooO0OO;

    private final String OooO0Oo;

    PackLocationValue(int storageMethod, @Nullable String path, @Nullable String assetsPath) {
        this.OooO0O0 = storageMethod;
        this.OooO0OO = path;
        this.OooO0Oo = assetsPath;
    }

    @Override
    @Nullable
    public final String OooO0O0() {
        return this.OooO0Oo;
    }

    @Override
    @AssetPackStorageMethod
    public final int OooO0OO() {
        return this.OooO0O0;
    }

    @Override
    @Nullable
    public final String OooO0Oo() {
        return this.OooO0OO;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Fields are compared through the AssetPackLocation accessors in order (method, path,
        // assets path), and a null string equals only null.
        if (obj instanceof OooO00o) {
            AssetPackLocation location = (AssetPackLocation) obj;
            if (this.OooO0O0 == location.OooO0OO()) {
                String path = this.OooO0OO;
                if (path == null ? location.OooO0Oo() == null : path.equals(location.OooO0Oo())) {
                    String assetsPath = this.OooO0Oo;
                    String otherAssetsPath = location.OooO0O0();
                    if (assetsPath == null ? otherAssetsPath == null : assetsPath.equals(otherAssetsPath)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With both strings null this reduces to (storageMethod ^ 1000003) * 1000003 * 1000003 in
        // int arithmetic, overflow included.
        int result = (this.OooO0O0 ^ 1000003) * 1000003;
        String path = this.OooO0OO;
        int assetsPathHash = 0;
        int pathHash = path == null ? 0 : path.hashCode();
        String assetsPath = this.OooO0Oo;
        if (assetsPath != null) {
            assetsPathHash = assetsPath.hashCode();
        }
        return ((pathHash ^ result) * 1000003) ^ assetsPathHash;
    }

    @Override
    public final String toString() {
        int storageMethod = this.OooO0O0;
        String path = this.OooO0OO;
        String assetsPath = this.OooO0Oo;
        int pathLength = String.valueOf(path).length();
        int assetsPathLength = String.valueOf(assetsPath).length();
        // Capacity 68 is the 57 fixed characters plus up to 11 for the int; String.valueOf counts
        // a null string as the four characters of null.
        StringBuilder sb = new StringBuilder(pathLength + 68 + assetsPathLength);
        sb.append("AssetPackLocation{packStorageMethod=");
        sb.append(storageMethod);
        sb.append(", path=");
        sb.append(path);
        sb.append(", assetsPath=");
        sb.append(assetsPath);
        sb.append("}");
        return sb.toString();
    }
}
