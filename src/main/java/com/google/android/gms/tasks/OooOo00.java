package com.google.android.gms.tasks;

final class OooOo00 implements Runnable {
    final OooOo OooOO0o;

    @Override
    public final void run() {
        // Holds the dispatcher's lock during the callback, so it cannot overlap with anything else
        // taking that lock.
        synchronized (OooOo.OooO0OO(OooOO0o)) {
            // Checked again here because the field may change between scheduling and running.
            if (OooOo.OooO00o(OooOO0o) != null) {
                OooOo.OooO00o(OooOO0o).onCanceled();
            }
        }
    }

    OooOo00(OooOo dispatcher) {
        this.OooOO0o = dispatcher;
    }
}
