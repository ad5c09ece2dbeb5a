/*
 * Immutable pair of a total byte count and a map from pack name to AssetPackState, read back
 * through the AssetPackStates accessors.
 */
package com.google.android.play.core.assetpacks;

import java.util.Map;

final class PackStates extends AssetPackStates {

    private final long OooO00o;

    private final Map<String, AssetPackState> OooO0O0;

    PackStates(long totalBytes, Map<String, AssetPackState> packStates) {
        this.OooO00o = totalBytes;
        // Keeps the caller's map reference, so later changes to that map show through OooO0o0,
        // equals and hashCode.
        this.OooO0O0 = packStates;
    }

    @Override
    public final long OooO0o() {
        return this.OooO00o;
    }

    @Override
    public final Map<String, AssetPackState> OooO0o0() {
        return this.OooO0O0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof OooO0O0) {
            AssetPackStates states = (AssetPackStates) obj;
            if (this.OooO00o == states.OooO0o() && this.OooO0O0.equals(states.OooO0o0())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long totalBytes = this.OooO00o;
        // The long total is folded to an int by XOR of its halves before being mixed with the
        // map's hash through the 1000003 multiplier.
        return ((((int) (totalBytes ^ (totalBytes >>> 32))) ^ 1000003) * 1000003) ^ this.OooO0O0.hashCode();
    }

    @Override
    public final String toString() {
        long totalBytes = this.OooO00o;
        String packStates = String.valueOf(this.OooO0O0);
        // Capacity 61 is the 41 fixed characters plus 20 for the long.
        StringBuilder sb = new StringBuilder(packStates.length() + 61);
        sb.append("AssetPackStates{totalBytes=");
        sb.append(totalBytes);
        sb.append(", packStates=");
        sb.append(packStates);
        sb.append("}");
        return sb.toString();
    }
}
