/*
 * Provider that assembles a new o00OO000 on each get from five injected providers.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.LazyValue;
import com.ralvovio.demo.Provider;
import com.ralvovio.demo.ProviderUtil;

import java.util.concurrent.Executor;

public final class o00OO00O implements Provider {

    private final Provider<o0O00> OooO0O0;
    private final Provider<Executor> OooO0Oo;

    private final Provider<o000O00> OooO0o0;
    private final Provider<oo0o0Oo> OooO00o;
    private final Provider<ExtractionSessions> OooO0OO;

    @Override
    public final Object get() {
        Object obj = OooO00o.get();
        // The listener and executor providers are wrapped lazily, so their values are only
        // requested when o00OO000 calls get on them.
        LazyValue listener = ProviderUtil.lazy(OooO0O0);
        // Storage, the session store and the resolver are requested eagerly, every time this
        // provider's get runs.
        Object cleaner = OooO0OO.get();
        LazyValue executor = ProviderUtil.lazy(OooO0Oo);
        Object stateDeleter = OooO0o0.get();
        return new o00OO000((oo0o0Oo) obj, listener, (ExtractionSessions)cleaner, executor, (o000O00)stateDeleter);
    }

    /**
     * Only stores the providers; none of them is resolved until get is called.
     */
    public o00OO00O(
            Provider<oo0o0Oo> assetPackStorageProvider,
            Provider<o0O00> assetPackServiceCallbacksProvider,
            Provider<ExtractionSessions> extractorSessionStoreProvider,
            Provider<Executor> executorProvider,
            Provider<o000O00> assetPackStorageResolverProvider) {
        OooO00o = assetPackStorageProvider;
        OooO0O0 = assetPackServiceCallbacksProvider;
        OooO0OO = extractorSessionStoreProvider;
        OooO0Oo = executorProvider;
        OooO0o0 = assetPackStorageResolverProvider;
    }
}
