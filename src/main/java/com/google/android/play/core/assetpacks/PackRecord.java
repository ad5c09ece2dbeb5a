/*
 * Holds one pack's name, version, total bytes to download and slice list, all fixed at
 * construction. Its @AssetPackStatus status is the only mutable field, and ExtractionSessions
 * changes it in place.
 */
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.util.List;

final class PackRecord {
    PackRecord(final String packName, final long packVersion, @AssetPackStatus final int status, final long totalBytes, final List<SliceRecord> slices) {
        this.OooO00o = packName;
        this.OooO0O0 = packVersion;
        this.OooO0OO = status;
        this.OooO0Oo = totalBytes;
        this.OooO0o0 = slices;
    }

    final String OooO00o;
    final long OooO0O0;
    @AssetPackStatus
    int OooO0OO;
    final long OooO0Oo;
    final List<SliceRecord> OooO0o0;

}
