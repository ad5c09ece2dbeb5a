/*
 * Stores a module given to OooO0O0; OooO00o then passes it with n.class to OooO0O0.OooOO0o and
 * wraps it in a new o0000O0O, so set the module first.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.PackLocationSupplier;

public final class PackLocationSupplierBuilder {

    private n OooO00o;

    PackLocationSupplierBuilder(byte[] unused) {
    }

    public final PackLocationSupplier OooO00o() {
        com.google.android.play.core.internal.OooO0O0.OooOO0o(this.OooO00o, n.class);
        return new o0000O0O(this.OooO00o);
    }

    public final void OooO0O0(n module) {
        this.OooO00o = module;
    }
}
