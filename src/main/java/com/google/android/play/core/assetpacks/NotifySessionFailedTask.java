/*
 * Background task that reports a failed install session to the asset module service. execute
 * builds the argument from the session id alone via o000oOoO.OooOOOO, calls notifySessionFailed
 * over the OooO0OO binder, and attaches a plain OooOOOO callback bound to the caller's TaskSource.
 */
package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import com.ralvovio.demo.AssetModuleService;
import com.ralvovio.demo.ServiceTask;
import com.ralvovio.demo.TaskSource;

final class NotifySessionFailedTask extends ServiceTask {
    final TaskSource OooOOO;
    final o000oOoO OooOOOO;
    final int OooOOO0;

    NotifySessionFailedTask(o000oOoO service, TaskSource task, int sessionId, TaskSource callback) {
        super(task);
        this.OooOOOO = service;
        this.OooOOO0 = sessionId;
        this.OooOOO = callback;
    }

    @Override
    protected final void execute() {
        try {
            // the typed null only selects the callback's constructor overload
            ((AssetModuleService) this.OooOOOO.OooO0OO.OooO0o()).notifySessionFailed(this.OooOOOO.OooO00o, o000oOoO.OooOOOO(this.OooOOO0), o000oOoO.OooOo0(), new OooOOOO<>(this.OooOOOO, this.OooOOO, (int[]) null));
        } catch (RemoteException e) {
            // Remote failures are only logged; the caller's TaskSource is not failed here.
            o000oOoO.OooO0o.OooO0Oo(e, "notifySessionFailed");
        }
    }
}
