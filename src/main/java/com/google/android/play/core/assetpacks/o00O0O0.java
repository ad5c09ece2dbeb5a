/*
 * A Provider whose get builds an o00O0O00 rooted in the app's external files directory. On each
 * call it reads the subdirectory, paths, resolver, context and location from their providers right
 * away. The executor is only wrapped with ProviderUtil.lazy and is resolved when first used.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.ralvovio.demo.LazyValue;
import com.ralvovio.demo.ProviderUtil;
import com.ralvovio.demo.Provider;

import java.io.File;
import java.util.concurrent.Executor;

public final class o00O0O0 implements Provider {
    public o00O0O0(final Provider<String> subDirProvider, final Provider<oo000o> pathsProvider, final Provider<o000O00> resolverProvider, final Provider<Context> contextProvider, final Provider<o00OO0O0> locationProvider, final Provider<Executor> executorProvider) {
        this.OooO00o = subDirProvider;
        this.OooO0O0 = pathsProvider;
        this.OooO0OO = resolverProvider;
        this.OooO0Oo = contextProvider;
        this.OooO0o0 = locationProvider;
        this.OooO0o = executorProvider;
    }

    @Override
    public final Object get() {
        final String subDir = this.OooO00o.get();
        final oo000o paths = this.OooO0O0.get();
        final o000O00 resolver = this.OooO0OO.get();
        // The context provider is cast to ContextProvider, so any other provider type fails here with
        // ClassCastException.
        final Context context = ((ContextProvider) this.OooO0Oo).get();
        final o00OO0O0 location = this.OooO0o0.get();
        final LazyValue executor = ProviderUtil.lazy(this.OooO0o);
        // Root is the app's external files directory, or a subdirectory of it when one is given.
        final File dir;
        if (subDir != null) {
            // getExternalFilesDir returns null when shared storage is unavailable, and new
            // File(null, subDir) then gives a relative path of just subDir. The else branch passes
            // that null on.
            final File externalFilesDir = context.getExternalFilesDir(null);
            dir = new File(externalFilesDir, subDir);
        } else {
            dir = context.getExternalFilesDir(null);
        }
        return new o00O0O00(dir, paths, resolver, context, location, executor);
    }

    private final Provider<String> OooO00o;
    private final Provider<oo000o> OooO0O0;
    private final Provider<o000O00> OooO0OO;
    private final Provider<Context> OooO0Oo;
    private final Provider<o00OO0O0> OooO0o0;
    private final Provider<Executor> OooO0o;

}
