package com.google.android.play.core.assetpacks;

/**
 * Holder for a mutable boolean.
 */
final class o00 {
    boolean OooO00o;

    o00(boolean value) {
        this.OooO00o = value;
    }
}
