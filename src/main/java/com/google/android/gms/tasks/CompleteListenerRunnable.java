/*
 * Runnable that takes the lock from CompleteListenerDispatcher.OooO0OO and passes the stored task
 * to onComplete of what OooO00o returns, skipping the call when that is null.
 */
package com.google.android.gms.tasks;

final class CompleteListenerRunnable implements Runnable {
    final CompleteListenerDispatcher OooOOO0;
    final Task OooOO0o;

    @Override
    public final void run() {
        synchronized (CompleteListenerDispatcher.OooO0OO(OooOOO0)) {
            if (CompleteListenerDispatcher.OooO00o(OooOOO0) != null) {
                CompleteListenerDispatcher.OooO00o(OooOOO0).onComplete(OooOO0o);
            }
        }
    }

    CompleteListenerRunnable(CompleteListenerDispatcher dispatcher, Task task) {
        this.OooOOO0 = dispatcher;
        this.OooOO0o = task;
    }
}
