/*
 * Schedules a complete listener on a given executor for every task passed in, with no check of the
 * task's state beforehand.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class CompleteListenerDispatcher implements CompletionListener {
    private final Object OooO0O0 = new Object();
    private final Executor OooO00o;
    @Nullable
    @GuardedBy("mLock")
    private OnCompleteListener OooO0OO;

    @Override
    public final void OooO0O0(@NonNull Task task) {
        // Nothing is scheduled when the listener field is null; the lock is released before
        // execute, so the executor call runs unlocked.
        synchronized (this.OooO0O0) {
            if (this.OooO0OO == null) {
                return;
            }
        }
        // The task travels with the runnable, so the listener is given the same task this method
        // received.
        this.OooO00o.execute(new CompleteListenerRunnable(this, task));
    }

    public CompleteListenerDispatcher(@NonNull Executor executor, @NonNull OnCompleteListener listener) {
        this.OooO00o = executor;
        this.OooO0OO = listener;
    }

    static OnCompleteListener OooO00o(CompleteListenerDispatcher dispatcher) {
        return dispatcher.OooO0OO;
    }

    static Object OooO0OO(CompleteListenerDispatcher dispatcher) {
        return dispatcher.OooO0O0;
    }
}
