package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.ralvovio.demo.LazyValue;
import com.ralvovio.demo.ProviderUtil;
import com.ralvovio.demo.Provider;
import com.google.android.play.core.internal.OooO0O0;

public final class o0O000O implements Provider {
    private final Provider<Context> OooO00o;
    private final Provider<o000oOoO> OooO0O0_3;
    private final Provider<o00O0O00> OooO0OO;

    public o0O000O(Provider<Context> contextProvider,
                   Provider<o000oOoO> serviceClientProvider,
                   Provider<o00O0O00> storageProvider) {
        this.OooO00o = contextProvider;
        this.OooO0O0_3 = serviceClientProvider;
        this.OooO0OO = storageProvider;
    }

    @Override
    public final Object get() {
        // The context provider is always cast to ContextProvider, so passing any other Provider
        // implementation fails here with a ClassCastException.
        Context context = ((ContextProvider) OooO00o).get();
        LazyValue serviceClient = ProviderUtil.lazy(OooO0O0_3);
        LazyValue storage = ProviderUtil.lazy(OooO0OO);
        // The first implementation is used when the context lookup yields nothing
        o0O00 selectedStorage;
        // Both candidates are lazy, so only the branch taken ever creates its object; a null
        // lookup selects the service-client provider, otherwise the storage provider.
        if (n.OooO0O0(context) == null) {
            selectedStorage = (o0O00) serviceClient.a();
        } else {
            selectedStorage = (o0O00) storage.a();
        }
        // The selected value is passed to OooO0O0.OooOOOo before it is returned.
        OooO0O0.OooOOOo(selectedStorage);
        return selectedStorage;
    }
}
