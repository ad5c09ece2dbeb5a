/*
 * Builds a new o000oOoO on each get() from the Context and the o000O00 value. It casts the context
 * provider to ContextProvider, so any other implementation throws ClassCastException.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.ralvovio.demo.Provider;

public final class o0OoOo0 implements Provider {
    private final Provider<Context> OooO00o;
    private final Provider<o000O00> OooO0O0;

    public o0OoOo0(Provider<Context> contextProvider,
                   Provider<o000O00> pathProvider) {
        this.OooO00o = contextProvider;
        this.OooO0O0 = pathProvider;
    }

    @Override
    public final Object get() {
        return new o000oOoO(((ContextProvider) OooO00o).get(), OooO0O0.get());
    }
}
