/*
 * Provider whose get wraps the stored o0O00 provider with ProviderUtil.lazy and returns a new
 * o00000O built on that lazy value, a fresh one per call.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.LazyValue;
import com.ralvovio.demo.Provider;
import com.ralvovio.demo.ProviderUtil;

public final class o00000OO implements Provider {

    private final Provider<o0O00> OooO00o;

    public o00000OO(Provider<o0O00> provider) {
        this.OooO00o = provider;
    }

    @Override
    public final Object get() {
        LazyValue lazyValue = ProviderUtil.lazy(this.OooO00o);
        return new o00000O(lazyValue);
    }
}
