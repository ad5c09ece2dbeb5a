package com.google.android.play.core.assetpacks;

final class o0O0ooO {
    final int OooO00o;
    final int OooO0O0;
    final o00O0000 OooO0OO;

    /**
     * Holds an offset, a length and a descriptor, stored exactly as passed.
     */
    o0O0ooO(int offset, int length, o00O0000 descriptor) {
        this.OooO00o = offset;
        this.OooO0O0 = length;
        this.OooO0OO = descriptor;
    }
}
