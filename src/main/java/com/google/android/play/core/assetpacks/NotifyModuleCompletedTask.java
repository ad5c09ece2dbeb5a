/*
 * Background task that reports a finished module in an install session to the asset module
 * service. execute builds the argument from session id and module name via o000oOoO.OooOOOo, calls
 * notifyModuleCompleted over the OooO0OO binder, and passes session id, module name and
 * retriesLeft to NotifyModuleCompletedCallback so an error reply can reissue the call with one
 * fewer retry.
 */
package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import com.ralvovio.demo.AssetModuleService;
import com.ralvovio.demo.ServiceTask;
import com.ralvovio.demo.TaskSource;

final class NotifyModuleCompletedTask extends ServiceTask {
    final TaskSource OooOOOO;
    final String OooOOO;
    final int OooOOOo;
    final o000oOoO OooOOo0;
    final int OooOOO0;

    NotifyModuleCompletedTask(o000oOoO service, TaskSource task, int sessionId, String moduleName, TaskSource callback, int retriesLeft) {
        super(task);
        this.OooOOo0 = service;
        this.OooOOO0 = sessionId;
        this.OooOOO = moduleName;
        this.OooOOOO = callback;
        this.OooOOOo = retriesLeft;
    }

    @Override
    protected final void execute() {
        try {
            ((AssetModuleService) this.OooOOo0.OooO0OO.OooO0o()).notifyModuleCompleted(this.OooOOo0.OooO00o, o000oOoO.OooOOOo(this.OooOOO0, this.OooOOO), o000oOoO.OooOo0(), new NotifyModuleCompletedCallback(this.OooOOo0, this.OooOOOO, this.OooOOO0, this.OooOOO, this.OooOOOo));
        } catch (RemoteException e) {
            // A RemoteException is only logged and uses no retry; only error replies from the
            // service lead to retries.
            o000oOoO.OooO0o.OooO0Oo(e, "notifyModuleCompleted");
        }
    }
}
