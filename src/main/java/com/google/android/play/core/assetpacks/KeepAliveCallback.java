/*
 * Reply callback for keepAlive: it flips the service's shared OooO0o0 flag from true to false and,
 * when the reply bundle's "keep_alive" is true, calls the service's a().
 */
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import com.ralvovio.demo.TaskSource;

final class KeepAliveCallback extends OooOOOO<Void> {
    final o000oOoO OooOOO;

    KeepAliveCallback(o000oOoO service, TaskSource task) {
        super(service, task);
        this.OooOOO = service;
    }

    @Override
    public final void OooO0O0(Bundle bundle, Bundle bundle2) {
        super.OooO0O0(bundle, bundle2);
        // compareAndSet fails when the flag was already false; that case is only logged and
        // processing continues.
        if (!this.OooOOO.OooO0o0.compareAndSet(true, false)) {
            o000oOoO.OooO0o.OooO0oO("Expected keepingAlive to be true, but was false.");
        }
        if (bundle.getBoolean("keep_alive")) {
            this.OooOOO.a();
        }
    }
}
