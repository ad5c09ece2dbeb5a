/*
 * Background task that sends the current pack states to the asset module service. execute converts
 * the map with o000oOoO.access$1900, calls syncPacks over the OooO0OO binder without the OooOo0()
 * argument the other calls pass, and routes the reply to SyncPacksCallback.
 */
package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import com.ralvovio.demo.AssetModuleService;
import com.ralvovio.demo.ServiceTask;
import com.ralvovio.demo.TaskSource;

import java.util.Map;

final class SyncPacksTask extends ServiceTask {
    final TaskSource OooOOO;
    final Map OooOOO0;
    final o000oOoO OooOOOO;

    SyncPacksTask(o000oOoO service, TaskSource task, Map packStates, TaskSource callback) {
        super(task);
        this.OooOOOO = service;
        this.OooOOO0 = packStates;
        this.OooOOO = callback;
    }

    @Override
    protected final void execute() {
        try {
            ((AssetModuleService) this.OooOOOO.OooO0OO.OooO0o()).syncPacks(this.OooOOOO.OooO00o, o000oOoO.access$1900(this.OooOOO0), new SyncPacksCallback(this.OooOOOO, this.OooOOO));
        } catch (RemoteException e) {
            o000oOoO.OooO0o.OooO0Oo(e, "syncPacks");
            // A remote failure also fails the caller's TaskSource with a wrapped RuntimeException,
            // so callers waiting on the synced list see the error.
            this.OooOOO.setException(new RuntimeException(e));
        }
    }
}
