/*
 * Creates a new o00Oo00 on each get(), wrapping the oo0o0Oo that the injected provider returns at
 * that moment.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.Provider;

public final class o0oOO implements Provider {
    private final Provider<oo0o0Oo> OooO00o;

    public o0oOO(Provider<oo0o0Oo> storageProvider) {
        this.OooO00o = storageProvider;
    }

    @Override
    public final Object get() {
        return new o00Oo00(OooO00o.get());
    }
}
