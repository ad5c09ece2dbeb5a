/*
 * Schedules a success listener on a given executor only for tasks where task.OooOOO() returns
 * true; for any other task the call does nothing.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class SuccessListenerDispatcher implements CompletionListener {
    private final Object OooO0O0 = new Object();
    private final Executor OooO00o;
    @Nullable
    @GuardedBy("mLock")
    private OnSuccessListener OooO0OO;

    @Override
    public final void OooO0O0(@NonNull Task task) {
        if (task.OooOOO()) {
            // Null check under the lock; the executor call follows after the lock is released, so
            // nothing is scheduled when the listener is null.
            synchronized (this.OooO0O0) {
                if (this.OooO0OO == null) {
                    return;
                }
            }
            this.OooO00o.execute(new SuccessListenerRunnable(this, task));
        }
    }

    public SuccessListenerDispatcher(@NonNull Executor executor, @NonNull OnSuccessListener listener) {
        this.OooO00o = executor;
        this.OooO0OO = listener;
    }

    /**
     * Package-level access to the listener field and, through OooO0OO, to its lock.
     */
    static OnSuccessListener OooO00o(SuccessListenerDispatcher dispatcher) {
        return dispatcher.OooO0OO;
    }

    static Object OooO0OO(SuccessListenerDispatcher dispatcher) {
        return dispatcher.OooO0O0;
    }
}
