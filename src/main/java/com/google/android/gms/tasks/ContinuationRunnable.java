/*
 * Executor-side body of a continuation: it routes a task through the Continuation and makes
 * exactly one call on the dispatcher's oo0o0Oo.
 */
package com.google.android.gms.tasks;

final class ContinuationRunnable implements Runnable {
    final ContinuationDispatcher dispatcher;
    final Task OooOO0o;

    @Override
    public final void run() {
        // When task.OooOO0o() is true the continuation is skipped entirely and only OooOOoo() is
        // called on the target.
        if (this.OooOO0o.OooOO0o()) {
            ContinuationDispatcher.OooO0OO(this.dispatcher).OooOOoo();
            return;
        }
        Object result;
        try {
            result = ContinuationDispatcher.OooO00o(this.dispatcher).then(this.OooOO0o);
        } catch (RuntimeExecutionException e) {
            // Unwraps the cause so the target gets the underlying exception; if the cause is an
            // Error or null, the wrapper itself is passed on.
            if (e.getCause() instanceof Exception) {
                ContinuationDispatcher.OooO0OO(this.dispatcher).OooOOo0((Exception) e.getCause());
            } else {
                ContinuationDispatcher.OooO0OO(this.dispatcher).OooOOo0(e);
            }
            return;
        } catch (Exception e) {
            ContinuationDispatcher.OooO0OO(this.dispatcher).OooOOo0(e);
            return;
        }
        // Reached only when then() returned normally; the result, possibly null, goes to OooOOo.
        ContinuationDispatcher.OooO0OO(this.dispatcher).OooOOo(result);
    }

    ContinuationRunnable(ContinuationDispatcher listener, Task task) {
        this.dispatcher = listener;
        this.OooOO0o = task;
    }
}
