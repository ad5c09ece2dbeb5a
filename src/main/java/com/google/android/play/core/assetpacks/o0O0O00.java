/*
 * Builds a new oo0o0Oo on each get() from the Context and the o00OO0O0 value. The context provider
 * must be a ContextProvider, because it is cast to that class.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.ralvovio.demo.Provider;

public final class o0O0O00 implements Provider {
    private final Provider<Context> OooO00o;
    private final Provider<o00OO0O0> OooO0O0;

    public o0O0O00(Provider<Context> contextProvider, Provider<o00OO0O0> configProvider) {
        this.OooO00o = contextProvider;
        this.OooO0O0 = configProvider;
    }

    @Override
    public final Object get() {
        return new oo0o0Oo(((ContextProvider) OooO00o).get(), OooO0O0.get());
    }
}
