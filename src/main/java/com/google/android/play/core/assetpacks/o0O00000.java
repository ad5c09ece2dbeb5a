/*
 * Supplies a new o0 on each get(), assembled from eight injected providers. Six of them are
 * resolved with get() at that moment. The o0O00 and Executor providers are not resolved here; they
 * are passed wrapped by ProviderUtil.lazy.
 */
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.splitinstall.p;
import com.ralvovio.demo.ProviderUtil;
import com.ralvovio.demo.Provider;

import java.util.concurrent.Executor;

public final class o0O00000 implements Provider {
    private final Provider<oo0o0Oo> OooO00o;
    private final Provider<o0O00> OooO0O0;
    private final Provider<oo000o> OooO0OO;
    private final Provider<p> OooO0Oo;
    private final Provider<ExtractionSessions> OooO0o0;
    private final Provider<o000O00> OooO0o;
    private final Provider<PendingIntentHolder> OooO0oO;
    private final Provider<Executor> OooO0oo;

    public o0O00000(Provider<oo0o0Oo> storageProvider,
                    Provider<o0O00> configProvider,
                    Provider<oo000o> cacheProvider,
                    Provider<p> splitInstallProvider,
                    Provider<ExtractionSessions> serviceProvider,
                    Provider<o000O00> settingsProvider,
                    Provider<PendingIntentHolder> taskProvider,
                    Provider<Executor> executorProvider) {
        this.OooO00o = storageProvider;
        this.OooO0O0 = configProvider;
        this.OooO0OO = cacheProvider;
        this.OooO0Oo = splitInstallProvider;
        this.OooO0o0 = serviceProvider;
        this.OooO0o = settingsProvider;
        this.OooO0oO = taskProvider;
        this.OooO0oo = executorProvider;
    }

    @Override
    public final Object get() {
        // The argument order must match o0's constructor: oo0o0Oo, wrapped o0O00, oo000o, p,
        // ExtractionSessions, o000O00, PendingIntentHolder, wrapped Executor. Each of the six
        // direct get() calls runs once per call here.
        return new o0(OooO00o.get(),
                ProviderUtil.lazy(OooO0O0),
                OooO0OO.get(),
                OooO0Oo.get(),
                OooO0o0.get(),
                OooO0o.get(),
                OooO0oO.get(),
                ProviderUtil.lazy(OooO0oo));
    }
}
