/*
 * ResultListener bound to one oo0o0Oo and created through OooO0O0. Each result it receives is cast
 * to List and handed to that instance's OooO0oO, so a non-List result throws ClassCastException.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.ResultListener;

import java.util.List;

final class o0oOOo implements ResultListener {
    private final oo0o0Oo OooO00o;

    private o0oOOo(oo0o0Oo state) {
        this.OooO00o = state;
    }

    static ResultListener OooO0O0(oo0o0Oo state) {
        return new o0oOOo(state);
    }

    @Override
    public final void OooO00o(Object task) {
        OooO00o.OooO0oO((List) task);
    }
}
