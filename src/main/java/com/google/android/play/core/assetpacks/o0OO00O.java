package com.google.android.play.core.assetpacks;

final class o0OO00O implements o0OOO0o {
    /**
     * Stateless, so the single shared instance is enough.
     */
    static final o0OOO0o OooO00o = new o0OO00O();

    private o0OO00O() {
    }

    @Override
    public final int OooO00o(int status, String packName) {
        return status;
    }
}
