/*
 * Background task that requests a file descriptor for one chunk of a module in an install session.
 * execute packs session id, pack name, module name and chunk index through o000oOoO.access$2300,
 * calls getChunkFileDescriptor on the OooO0OO binder, and routes the reply to
 * ChunkFileDescriptorCallback, which reads the descriptor out of the reply bundle.
 */
package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import com.ralvovio.demo.AssetModuleService;
import com.ralvovio.demo.ServiceTask;
import com.ralvovio.demo.TaskSource;

final class GetChunkFileDescriptorTask extends ServiceTask {
    final TaskSource OooOOo0;
    final int OooOOOo;
    final String OooOOOO;
    final String OooOOO;
    final o000oOoO OooOOo;
    final int OooOOO0;

    GetChunkFileDescriptorTask(o000oOoO service, TaskSource task, int sessionId, String packName, String moduleName, int chunkIndex, TaskSource callback) {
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
            ((AssetModuleService) this.OooOOo.OooO0OO.OooO0o()).getChunkFileDescriptor(this.OooOOo.OooO00o, o000oOoO.access$2300(this.OooOOO0, this.OooOOO, this.OooOOOO, this.OooOOOo), o000oOoO.OooOo0(), new ChunkFileDescriptorCallback(this.OooOOo, this.OooOOo0));
        } catch (RemoteException e) {
            // Unlike the notify tasks, a remote failure here also fails the caller's TaskSource
            // with a RuntimeException wrapping the cause, so whoever waits on the descriptor sees
            // the error.
            o000oOoO.OooO0o.OooO0o0("getChunkFileDescriptor(%s, %s, %d, session=%d)", this.OooOOO, this.OooOOOO, this.OooOOOo, this.OooOOO0);
            this.OooOOo0.setException(new RuntimeException(e));
        }
    }
}
