/*
 * A Provider whose get builds a new oOO00O on every call, from fresh get results of its three
 * providers, passed in the order ExtractionSessions, oo0o0Oo, o00000O.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.Provider;

public final class o00O00OO implements Provider {
    public o00O00OO(final Provider<ExtractionSessions> loader, final Provider<oo0o0Oo> storage, final Provider<o00000O> resolver) {
        this.OooO00o = loader;
        this.OooO0O0 = storage;
        this.OooO0OO = resolver;
    }

    @Override
    public final Object get() {
        return new oOO00O(this.OooO00o.get(), this.OooO0O0.get(), this.OooO0OO.get());
    }

    private final Provider<ExtractionSessions> OooO00o;
    private final Provider<oo0o0Oo> OooO0O0;
    private final Provider<o00000O> OooO0OO;

}
