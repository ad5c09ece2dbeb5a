/*
 * Adapts a success callback into a cancellation notice: any result, cast to Void, triggers
 * onCanceled on the wrapped listener.
 */
package com.google.android.gms.tasks;

final class TokenCancellationListener implements OnSuccessListener {
    final OnTokenCanceledListener OooO00o;

    @Override
    public final void OooO00o(Object result) {
        Void unused = (Void) result;
        OooO00o.onCanceled();
    }

    TokenCancellationListener(OooOO0 token, OnTokenCanceledListener listener) {
        OooO00o = listener;
    }
}
