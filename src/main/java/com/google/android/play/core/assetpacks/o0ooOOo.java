/*
 * Second identity PackStatusMapper singleton: it returns the given state unchanged and never reads
 * the pack name.
 */
package com.google.android.play.core.assetpacks;

final class o0ooOOo implements PackStatusMapper {
    static final PackStatusMapper OooO00o = new o0ooOOo();

    private o0ooOOo() {}

    @Override
    public final int OooO00o(int state, String packName) {
        return state;
    }
}
