/*
 * Reply callback for syncPacks: after the base handling of the bundle list, it converts the list
 * with o000oOoO.access$1600 and passes the result to OooOO0o.OooO0o0.
 */
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import com.ralvovio.demo.TaskSource;

import java.util.List;

final class SyncPacksCallback extends OooOOOO<List<String>> {
    final o000oOoO OooOOO;

    SyncPacksCallback(o000oOoO service, TaskSource task) {
        super(service, task);
        this.OooOOO = service;
    }

    @Override
    public final void a(List<Bundle> list) {
        super.a(list);
        OooOO0o.OooO0o0(o000oOoO.access$1600(this.OooOOO, list));
    }
}
