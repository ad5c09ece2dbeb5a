/*
 * Background task that asks the asset module service to cancel downloads for a list of pack names.
 * execute converts the names with o000oOoO.access$1400, calls cancelDownloads on the binder from
 * OooO0OO with the service's OooO00o value and o000oOoO.OooOo0(), and hands the reply to an
 * OooOOOO callback bound to the caller's TaskSource.
 */
package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import com.ralvovio.demo.AssetModuleService;
import com.ralvovio.demo.ServiceTask;
import com.ralvovio.demo.TaskSource;

import java.util.ArrayList;
import java.util.List;

final class CancelDownloadsTask extends ServiceTask {
    final TaskSource OooOOO;
    final List OooOOO0;
    final o000oOoO OooOOOO;

    CancelDownloadsTask(o000oOoO service, TaskSource task, List packNames, TaskSource callback) {
        super(task);
        this.OooOOOO = service;
        this.OooOOO0 = packNames;
        this.OooOOO = callback;
    }

    @Override
    protected final void execute() {
        ArrayList arrayList = o000oOoO.access$1400(this.OooOOO0);
        try {
            // the typed null only selects the callback's constructor overload
            ((AssetModuleService) this.OooOOOO.OooO0OO.OooO0o()).cancelDownloads(this.OooOOOO.OooO00o, arrayList, o000oOoO.OooOo0(), new OooOOOO<>(this.OooOOOO, this.OooOOO, (byte[]) null));
        } catch (RemoteException e) {
            // A RemoteException is only logged with the pack names; the caller's TaskSource is not
            // failed here.
            o000oOoO.OooO0o.OooO0Oo(e, "cancelDownloads(%s)", this.OooOOO0);
        }
    }
}
