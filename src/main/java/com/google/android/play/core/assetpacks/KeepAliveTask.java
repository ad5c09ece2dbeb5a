/*
 * Background task that sends one keepAlive call to the asset module service, using the binder from
 * OooO0Oo rather than OooO0OO as the other tasks do, with the service's OooO00o value and
 * o000oOoO.OooOo0(). The reply goes to KeepAliveCallback, which resets the shared keeping-alive
 * flag.
 */
package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import com.ralvovio.demo.AssetModuleService;
import com.ralvovio.demo.ServiceTask;
import com.ralvovio.demo.TaskSource;

final class KeepAliveTask extends ServiceTask {
    final TaskSource OooOOO0;
    final o000oOoO OooOOO;

    KeepAliveTask(o000oOoO service, TaskSource task, TaskSource callback) {
        super(task);
        this.OooOOO = service;
        this.OooOOO0 = callback;
    }

    @Override
    protected final void execute() {
        try {
            ((AssetModuleService) this.OooOOO.OooO0Oo.OooO0o()).keepAlive(this.OooOOO.OooO00o, o000oOoO.OooOo0(), new KeepAliveCallback(this.OooOOO, this.OooOOO0));
        } catch (RemoteException e) {
            // Only logged; KeepAliveCallback gets no reply, so the keepingAlive flag is not reset on this
            // path.
            o000oOoO.OooO0o.OooO0Oo(e, "keepAlive");
        }
    }
}
