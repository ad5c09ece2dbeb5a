package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

final class o000oOoO implements Runnable {
    final o0OoOo0 OooOOO0;
    final Task OooOO0o;

    @Override
    public final void run() {
        synchronized (o0OoOo0.OooO0OO(OooOOO0)) {
            if (o0OoOo0.OooO00o(OooOOO0) != null) {
                // OooOO0O rejects a null failure, so a failed task must carry an exception by this
                // point.
                o0OoOo0.OooO00o(OooOOO0).onFailure(Preconditions.OooOO0O(this.OooOO0o.OooOO0()));
            }
        }
    }

    o000oOoO(o0OoOo0 dispatcher, Task task) {
        this.OooOOO0 = dispatcher;
        this.OooOO0o = task;
    }
}
