/*
 * Runnable that takes the lock from FailureListenerDispatcher.OooO0OO, reads the stored task's
 * OooOO0(), passes it through Preconditions.OooOO0O and hands the result to onFailure of what
 * OooO00o returns, if that is not null.
 */
package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

final class FailureListenerRunnable implements Runnable {
    final FailureListenerDispatcher OooOOO0;
    final Task OooOO0o;

    @Override
    public final void run() {
        synchronized (FailureListenerDispatcher.OooO0OO(OooOOO0)) {
            if (FailureListenerDispatcher.OooO00o(OooOOO0) != null) {
                FailureListenerDispatcher.OooO00o(OooOOO0).onFailure(Preconditions.OooOO0O(this.OooOO0o.OooOO0()));
            }
        }
    }

    FailureListenerRunnable(FailureListenerDispatcher dispatcher, Task task) {
        this.OooOOO0 = dispatcher;
        this.OooOO0o = task;
    }
}
