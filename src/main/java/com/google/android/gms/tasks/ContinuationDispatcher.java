/*
 * Runs a Continuation against a task on a given executor and reports the outcome to the oo0o0Oo
 * held here; the work itself happens in ContinuationRunnable.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class ContinuationDispatcher implements CompletionListener {
    private final Executor OooO00o;
    private final Continuation OooO0O0;
    private final oo0o0Oo OooO0OO;

    @Override
    public final void OooO0O0(@NonNull Task task) {
        // Unlike the listener dispatchers, there is no lock or null check here: every task passed
        // in is scheduled.
        this.OooO00o.execute(new ContinuationRunnable(this, task));
    }

    public ContinuationDispatcher(@NonNull Executor executor, @NonNull Continuation continuation, @NonNull oo0o0Oo source) {
        this.OooO00o = executor;
        this.OooO0O0 = continuation;
        this.OooO0OO = source;
    }

    static Continuation OooO00o(ContinuationDispatcher listener) {
        return listener.OooO0O0;
    }

    static oo0o0Oo OooO0OO(ContinuationDispatcher listener) {
        return listener.OooO0OO;
    }
}
