/*
 * Immutable snapshot of one pack's download: name, status, error code, bytes downloaded, total
 * bytes and transfer percentage, read back through the AssetPackState accessors. The constructor
 * rejects a null name, so equals, hashCode and toString call methods on it without a check.
 * Equality compares all six values against any AssetPackState.
 */
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.assetpacks.model.AssetPackErrorCode;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

final class PackState extends AssetPackState {
    /**
     * Bytes downloaded so far, returned by OooO0OO; the total below is returned by OooO0oO and the
     * percentage by OooO0oo.
     */
    private final long OooO0Oo;

    private final int OooO0OO;
    private final String OooO00o;

    private final int OooO0O0;
    private final long OooO0o0;
    private final int OooO0o;

    PackState(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload, int transferProgressPercentage) {
        // A null name throws NullPointerException with the message Null name; the other values are
        // stored without range checks.
        if (name != null) {
            this.OooO00o = name;
            this.OooO0O0 = status;
            this.OooO0OO = errorCode;
            this.OooO0Oo = bytesDownloaded;
            this.OooO0o0 = totalBytesToDownload;
            this.OooO0o = transferProgressPercentage;
            return;
        }
        throw new NullPointerException("Null name");
    }

    @Override
    public final long OooO0OO() {
        return this.OooO0Oo;
    }

    @Override
    @AssetPackErrorCode
    public final int OooO0Oo() {
        return this.OooO0OO;
    }

    @Override
    @AssetPackStatus
    public final int OooO0o() {
        return this.OooO0O0;
    }

    @Override
    public final String OooO0o0() {
        return this.OooO00o;
    }

    @Override
    public final long OooO0oO() {
        return this.OooO0o0;
    }

    @Override
    public final int OooO0oo() {
        return this.OooO0o;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AssetPackState) {
            AssetPackState assetPackState = (AssetPackState) o;
            if (this.OooO00o.equals(assetPackState.OooO0o0()) && this.OooO0O0 == assetPackState.OooO0o() && this.OooO0OO == assetPackState.OooO0Oo() && this.OooO0Oo == assetPackState.OooO0OO() && this.OooO0o0 == assetPackState.OooO0oO() && this.OooO0o == assetPackState.OooO0oo()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.OooO00o.hashCode();
        int status = this.OooO0O0;
        int errorCode = this.OooO0OO;
        long bytesDownloaded = this.OooO0Oo;
        long totalBytes = this.OooO0o0;
        // Each long is folded to an int by XOR of its high and low halves, e.g. 4294967297 (2^32 +
        // 1) gives 0, then every field is mixed in order with the 1000003 multiplier.
        return ((((((((((hashCode ^ 1000003) * 1000003) ^ status) * 1000003) ^ errorCode) * 1000003) ^ ((int) (bytesDownloaded ^ (bytesDownloaded >>> 32)))) * 1000003) ^ ((int) (totalBytes ^ (totalBytes >>> 32)))) * 1000003) ^ this.OooO0o;
    }

    @Override
    public final String toString() {
        String name = this.OooO00o;
        int status = this.OooO0O0;
        int errorCode = this.OooO0OO;
        long bytesDownloaded = this.OooO0Oo;
        long totalBytes = this.OooO0o0;
        int progress = this.OooO0o;
        // Capacity 185 is the 112 fixed characters plus 11 for each of the three ints and 20 for
        // each of the two longs, so only the name length varies.
        StringBuilder sb = new StringBuilder(name.length() + 185);
        sb.append("AssetPackState{name=");
        sb.append(name);
        sb.append(", status=");
        sb.append(status);
        sb.append(", errorCode=");
        sb.append(errorCode);
        sb.append(", bytesDownloaded=");
        sb.append(bytesDownloaded);
        sb.append(", totalBytesToDownload=");
        sb.append(totalBytes);
        sb.append(", transferProgressPercentage=");
        sb.append(progress);
        sb.append("}");
        return sb.toString();
    }
}
