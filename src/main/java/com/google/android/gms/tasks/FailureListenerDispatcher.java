/*
 * Schedules a failure listener on a given executor only for tasks where both task.OooOOO() and
 * task.OooOO0o() return false; other tasks are ignored.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class FailureListenerDispatcher implements CompletionListener {
    private final Object OooO0O0 = new Object();
    private final Executor OooO00o;
    @Nullable
    @GuardedBy("mLock")
    private OnFailureListener OooO0OO;

    @Override
    public final void OooO0O0(@NonNull Task task) {
        // Example: OooOOO() false and OooOO0o() false make this condition true and the listener is
        // scheduled; either one returning true skips it.
        if (!(task.OooOOO() || task.OooOO0o())) {
            // The listener field is read under the lock, and execute is called only after the lock
            // is released.
            synchronized (this.OooO0O0) {
                if (this.OooO0OO == null) {
                    return;
                }
            }
            this.OooO00o.execute(new FailureListenerRunnable(this, task));
        }
    }

    public FailureListenerDispatcher(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        this.OooO00o = executor;
        this.OooO0OO = listener;
    }

    static OnFailureListener OooO00o(FailureListenerDispatcher dispatcher) {
        return dispatcher.OooO0OO;
    }

    static Object OooO0OO(FailureListenerDispatcher dispatcher) {
        return dispatcher.OooO0O0;
    }
}
