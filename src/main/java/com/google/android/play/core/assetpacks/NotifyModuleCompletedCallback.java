/*
 * Error callback for notifyModuleCompleted that retries the notification. It keeps the session id,
 * module name and remaining retry count, and on an error reply calls the service's OooO0oo with
 * the count lowered by one.
 */
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import com.ralvovio.demo.TaskSource;

final class NotifyModuleCompletedCallback extends OooOOOO<Void> {
    final String OooOOOO;
    final int OooOOOo;
    final o000oOoO OooOOo0;
    final int OooOOO;

    NotifyModuleCompletedCallback(o000oOoO service, TaskSource task, int sessionId, String moduleName, int retriesLeft) {
        super(service, task);
        this.OooOOo0 = service;
        this.OooOOO = sessionId;
        this.OooOOOO = moduleName;
        this.OooOOOo = retriesLeft;
    }

    @Override
    public final void OooO00o(Bundle bundle) {
        this.OooOOo0.OooO0OO.OooO0O0();
        int errorCode = bundle.getInt("error_code");
        o000oOoO.OooO0o.OooO0o0("onError(%d), retrying notifyModuleCompleted...", errorCode);
        int retries = this.OooOOOo;
        // With retriesLeft 2 this call passes 1; a callback holding 0 only logs the error code and
        // makes no further call.
        if (retries > 0) {
            this.OooOOo0.OooO0oo(this.OooOOO, this.OooOOOO, retries - 1);
        }
    }
}
