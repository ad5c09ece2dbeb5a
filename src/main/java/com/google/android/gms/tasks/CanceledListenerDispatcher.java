/*
 * Forwards a task to a cancel listener on a given executor, but only when task.OooOO0o() returns
 * true; for any other task the call does nothing.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class CanceledListenerDispatcher implements CompletionListener {
    /**
     * Lock used when reading the listener field; the static accessor OooO0OO gives package code
     * the same lock.
     */
    private final Object OooO0O0 = new Object();
    private final Executor OooO00o;
    @Nullable
    @GuardedBy("mLock")
    private OnCanceledListener OooO0OO;

    @Override
    public final void OooO0O0(@NonNull Task task) {
        if (task.OooOO0o()) {
            // The null check runs under the lock, but execute is called only after the lock is
            // released, so the executor is never invoked while it is held.
            synchronized (this.OooO0O0) {
                if (this.OooO0OO == null) {
                    return;
                }
            }
            this.OooO00o.execute(new CanceledListenerRunnable(this));
        }
    }

    public CanceledListenerDispatcher(@NonNull Executor executor, @NonNull OnCanceledListener listener) {
        this.OooO00o = executor;
        this.OooO0OO = listener;
    }

    static OnCanceledListener OooO00o(CanceledListenerDispatcher dispatcher) {
        return dispatcher.OooO0OO;
    }

    static Object OooO0OO(CanceledListenerDispatcher dispatcher) {
        return dispatcher.OooO0O0;
    }
}
