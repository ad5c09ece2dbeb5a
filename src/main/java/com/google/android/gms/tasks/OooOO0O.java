package com.google.android.gms.tasks;

final class OooOO0O implements Runnable {
    final OooOOO0 OooOOO0_3;
    final Task OooOO0o;

    @Override
    public final void run() {
        // Cancellation is checked first, so the continuation never runs for a cancelled task.
        if (this.OooOO0o.OooOO0o()) {
            OooOOO0.OooO0OO(this.OooOOO0_3).OooOOoo();
            return;
        }
        Object result;
        try {
            // The continuation's return value becomes the success result passed to the source.
            result = OooOOO0.OooO00o(this.OooOOO0_3).then(this.OooOO0o);
        } catch (RuntimeExecutionException e) {
            // Unwraps RuntimeExecutionException so the source fails with the underlying exception
            // rather than the wrapper.
            if (e.getCause() instanceof Exception) {
                OooOOO0.OooO0OO(this.OooOOO0_3).OooOOo0((Exception) e.getCause());
            } else {
                OooOOO0.OooO0OO(this.OooOOO0_3).OooOOo0(e);
            }
            return;
        } catch (Exception e) {
            OooOOO0.OooO0OO(this.OooOOO0_3).OooOOo0(e);
            return;
        }
        // Reached only when then returned without throwing.
        OooOOO0.OooO0OO(this.OooOOO0_3).OooOOo(result);
    }

    OooOO0O(OooOOO0 listener, Task task) {
        this.OooOOO0_3 = listener;
        this.OooOO0o = task;
    }
}
