/*
 * Background task that tells the asset module service one chunk of a module has been transferred
 * in an install session. execute builds the same session, pack, module and chunk argument as
 * GetChunkFileDescriptorTask through o000oOoO.access$2300 and sends notifyChunkTransferred over
 * the OooO0OO binder, with a plain OooOOOO callback bound to the caller's TaskSource.
 */
package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import com.ralvovio.demo.AssetModuleService;
import com.ralvovio.demo.ServiceTask;
import com.ralvovio.demo.TaskSource;

final class NotifyChunkTransferredTask extends ServiceTask {
    final TaskSource OooOOo0;
    final int OooOOOo;
    final String OooOOOO;
    final String OooOOO;
    final o000oOoO OooOOo;
    final int OooOOO0;

    NotifyChunkTransferredTask(o000oOoO service, TaskSource task, int sessionId, String packName, String moduleName, int chunkIndex, TaskSource callback) {
        super(task);
        this.OooOOo = service;
        this.OooOOO0 = sessionId;
        this.OooOOO = packName;
        this.OooOOOO = moduleName;
        this.OooOOOo = chunkIndex;
        this.OooOOo0 = callback;
    }

    @Override
    protected final void execute() {
        try {
            // the typed null only selects the callback's constructor overload
            ((AssetModuleService) this.OooOOo.OooO0OO.OooO0o()).notifyChunkTransferred(this.OooOOo.OooO00o, o000oOoO.access$2300(this.OooOOO0, this.OooOOO, this.OooOOOO, this.OooOOOo), o000oOoO.OooOo0(), new OooOOOO<>(this.OooOOo, this.OooOOo0, (char[]) null));
        } catch (RemoteException e) {
            // A RemoteException is only logged; unlike GetChunkFileDescriptorTask, the caller's
            // TaskSource is not failed.
            o000oOoO.OooO0o.OooO0Oo(e, "notifyChunkTransferred");
        }
    }
}
