/*
 * Runnable that takes the lock from SuccessListenerDispatcher.OooO0OO and hands the stored task's
 * OooOO0O() value to OooO00o of the object the dispatcher's OooO00o returns, skipping a null one.
 */
package com.google.android.gms.tasks;

final class SuccessListenerRunnable implements Runnable {
    final SuccessListenerDispatcher OooOOO0;
    final Task OooOO0o;

    @Override
    public final void run() {
        synchronized (SuccessListenerDispatcher.OooO0OO(OooOOO0)) {
            if (SuccessListenerDispatcher.OooO00o(OooOOO0) != null) {
                SuccessListenerDispatcher.OooO00o(OooOOO0).OooO00o(OooOO0o.OooOO0O());
            }
        }
    }

    SuccessListenerRunnable(SuccessListenerDispatcher dispatcher, Task task) {
        this.OooOOO0 = dispatcher;
        this.OooOO0o = task;
    }
}
