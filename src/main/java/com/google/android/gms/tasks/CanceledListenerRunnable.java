/*
 * Runnable that takes the lock returned by CanceledListenerDispatcher.OooO0OO, then calls
 * onCanceled on what OooO00o returns, skipping the call when that is null.
 */
package com.google.android.gms.tasks;

final class CanceledListenerRunnable implements Runnable {
    final CanceledListenerDispatcher OooOO0o;

    @Override
    public final void run() {
        synchronized (CanceledListenerDispatcher.OooO0OO(OooOO0o)) {
            if (CanceledListenerDispatcher.OooO00o(OooOO0o) != null) {
                CanceledListenerDispatcher.OooO00o(OooOO0o).onCanceled();
            }
        }
    }

    CanceledListenerRunnable(CanceledListenerDispatcher dispatcher) {
        this.OooOO0o = dispatcher;
    }
}
