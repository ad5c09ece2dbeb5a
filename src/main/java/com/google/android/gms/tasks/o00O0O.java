package com.google.android.gms.tasks;

final class o00O0O implements Runnable {
    final o00Oo0 OooOOO0;
    final Task OooOO0o;

    @Override
    public final void run() {
        synchronized (o00Oo0.OooO0OO(OooOOO0)) {
            if (o00Oo0.OooO00o(OooOOO0) != null) {
                // Passes the task's result, read on the executor thread when the runnable runs.
                o00Oo0.OooO00o(OooOOO0).OooO00o(OooOO0o.OooOO0O());
            }
        }
    }

    o00O0O(o00Oo0 dispatcher, Task task) {
        this.OooOOO0 = dispatcher;
        this.OooOO0o = task;
    }
}
