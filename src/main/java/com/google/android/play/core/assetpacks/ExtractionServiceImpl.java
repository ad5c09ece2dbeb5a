/*
 * Serves two binder calls for the asset pack extraction service and answers each through the
 * supplied callback. OooOO0o has the oo0o0Oo instance run OooOoO and then reports completion with
 * an empty Bundle. o0000oO forwards the arguments to the service's OooO00o and returns its Bundle
 * through onResult, but only for an approved caller. Any other caller gets onError, followed by
 * the service's OooO0O0.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import com.ralvovio.demo.BinderCallerCheck;
import com.ralvovio.demo.ExtractionServiceCallback;
import com.ralvovio.demo.ExtractionServiceStub;
import com.ralvovio.demo.SplitLogger;

import java.util.Arrays;

final class ExtractionServiceImpl extends ExtractionServiceStub {
    private final SplitLogger OooOO0o = new SplitLogger("AssetPackExtractionService");
    private final AssetPackExtractionService OooOOO;
    private final oo0o0Oo OooOOOO;
    private final Context OooOOO0;

    ExtractionServiceImpl(Context context, AssetPackExtractionService service, oo0o0Oo stateManager) {
        this.OooOOO0 = context;
        this.OooOOO = service;
        this.OooOOOO = stateManager;
    }

    @Override
    public final void OooOO0o(ExtractionServiceCallback callback) throws RemoteException {
        // The state manager's work finishes before onComplete is sent, so the caller hears back
        // only afterwards.
        OooOOOO.OooOoO();
        callback.onComplete(new Bundle());
    }

    @Override
    public final void o0000oO(Bundle arguments, ExtractionServiceCallback callback) throws RemoteException {
        OooOO0o.log("updateServiceState AIDL call");

        // Only the Play Store is allowed to update the service state
        if (BinderCallerCheck.isEnabled(OooOOO0)) {
            // Binder.getCallingUid names the remote caller only while this call is being handled.
            // A null package list, a missing com.android.vending entry or a disabled check all
            // lead to the error path.
            String[] packages = OooOOO0.getPackageManager().getPackagesForUid(Binder.getCallingUid());
            if (packages != null && Arrays.asList(packages).contains("com.android.vending")) {
                callback.onResult(OooOOO.OooO00o(arguments), new Bundle());
                return;
            }
        }

        // onError is sent before OooO0O0 runs, so the caller gets the refusal even if OooO0O0 then
        // throws.
        callback.onError(new Bundle());
        OooOOO.OooO0O0();
    }
}
