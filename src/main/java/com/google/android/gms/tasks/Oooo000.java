package com.google.android.gms.tasks;

final class Oooo000 implements Runnable {
    final Oooo0 OooOOO0;
    final Task OooOO0o;

    @Override
    public final void run() {
        // Calls the listener under the lock after re-checking it, because the field may have
        // changed since scheduling.
        synchronized (Oooo0.OooO0OO(OooOOO0)) {
            if (Oooo0.OooO00o(OooOOO0) != null) {
                Oooo0.OooO00o(OooOOO0).onComplete(OooOO0o);
            }
        }
    }

    Oooo000(Oooo0 dispatcher, Task task) {
        this.OooOOO0 = dispatcher;
        this.OooOO0o = task;
    }
}
