/*
 * Provider whose get builds a new o00O0OO each time, using the current value of the wrapped
 * oo0o0Oo provider.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.Provider;

public final class o00O0OOO implements Provider {
    private final com.ralvovio.demo.Provider<oo0o0Oo> OooO00o;

    @Override
    public final Object get() {
        Object cleanerFactory = OooO00o.get();
        return new o00O0OO((oo0o0Oo)cleanerFactory);
    }

    public o00O0OOO(Provider<oo0o0Oo> assetPackStorageProvider) {
        OooO00o = assetPackStorageProvider;
    }
}
