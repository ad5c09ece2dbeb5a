/*
 * Adapts an n instance into a Provider of Context: get() and the static helper both take the
 * Context from n.OooO00o(), pass it to OooO0O0.OooOOOo and return it. Sibling providers cast their
 * Context provider to this class.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.google.android.play.core.internal.OooO0O0;
import com.ralvovio.demo.Provider;

public final class ContextProvider implements Provider<Context> {
    private final n OooO00o;

    public ContextProvider(n contextSource) {
        this.OooO00o = contextSource;
    }

    public static Context OooO00o(n module) {
        Context context = module.OooO00o();
        OooO0O0.OooOOOo(context);
        return context;
    }

    @Override
    public final Context get() {
        return OooO00o(OooO00o);
    }
}
