/*
 * Returns, possibly null, what n.OooO0O0 gives for the Context from the context provider; that
 * provider must be a ContextProvider, or the cast throws ClassCastException.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ralvovio.demo.Provider;

public final class o0O000Oo implements Provider {
    private final Provider<Context> OooO00o;

    public o0O000Oo(Provider<Context> contextProvider) {
        this.OooO00o = contextProvider;
    }

    @Override
    @Nullable
    public final Object get() {
        return n.OooO0O0(((ContextProvider) OooO00o).get());
    }
}
