/*
 * Mutable holder for a single boolean flag, set at construction.
 */
package com.google.android.play.core.assetpacks;

final class ChunkRecord {
    boolean OooO00o;

    ChunkRecord(boolean value) {
        this.OooO00o = value;
    }
}
