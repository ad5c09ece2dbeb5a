/*
 * Identity PackStatusMapper kept as one shared instance: it returns the status unchanged and
 * ignores the pack name.
 */
package com.google.android.play.core.assetpacks;

final class o0OO00O implements PackStatusMapper {
    static final PackStatusMapper OooO00o = new o0OO00O();

    private o0OO00O() {
    }

    @Override
    public final int OooO00o(int status, String packName) {
        return status;
    }
}
