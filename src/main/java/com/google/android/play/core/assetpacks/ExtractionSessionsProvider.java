package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.ProviderUtil;
import com.ralvovio.demo.Provider;

import java.util.concurrent.Executor;

/**
 * Builds a new ExtractionSessions on each get; the callbacks and executor are wrapped lazily so they are
 * only resolved when first used.
 */
public final class ExtractionSessionsProvider implements Provider {
    public ExtractionSessionsProvider(final Provider<oo0o0Oo> packStorage, final Provider<o0O00> packCallbacks, final Provider<o000O00> storageResolver, final Provider<Executor> executor) {
        this.OooO00o = packStorage;
        this.OooO0O0 = packCallbacks;
        this.OooO0OO = storageResolver;
        this.OooO0Oo = executor;
    }

    @Override
    public final Object get() {
        // Both storage providers are queried on every get, while callbacks and executor are handed
        // over as lazy wrappers and are only queried when the new sessions object first uses them.
        return new ExtractionSessions(this.OooO00o.get(), ProviderUtil.lazy(this.OooO0O0), this.OooO0OO.get(), ProviderUtil.lazy(this.OooO0Oo));
    }

    private final Provider<oo0o0Oo> OooO00o;
    private final Provider<o0O00> OooO0O0;
    private final Provider<o000O00> OooO0OO;
    private final Provider<Executor> OooO0Oo;

}
