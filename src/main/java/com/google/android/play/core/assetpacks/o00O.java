/*
 * A Runnable that calls OooOOOo on its stored oo0o0Oo. Its constructor is private, so instances
 * come from the static OooO00o.
 */
package com.google.android.play.core.assetpacks;

final class o00O implements Runnable {
    private final oo0o0Oo OooOO0o;

    private o00O(final oo0o0Oo storage) {
        this.OooOO0o = storage;
    }

    static Runnable OooO00o(final oo0o0Oo storage) {
        return new o00O(storage);
    }

    @Override
    public final void run() {
        this.OooOO0o.OooOOOo();
    }
}
