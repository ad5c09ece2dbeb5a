/*
 * Holds dispatchers added through OooO00o and hands a task to each one in FIFO order when OooO0O0
 * drains the queue.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

final class ListenerQueue {
    @GuardedBy("mLock")
    private Queue OooO0O0;
    @GuardedBy("mLock")
    private boolean OooO0OO;
    private final Object OooO00o = new Object();


    public final void OooO00o(@NonNull CompletionListener listener) {
        synchronized (OooO00o) {
            // The queue is created lazily, so a drain before the first add returns at once.
            if (OooO0O0 == null) {
                OooO0O0 = new ArrayDeque();
            }

            OooO0O0.add(listener);
        }
    }

    public final void OooO0O0(@NonNull Task task) {
        synchronized (OooO00o) {
            // Only one caller drains the queue at a time.
            if (OooO0O0 == null || OooO0OO) {
                return;
            }

            OooO0OO = true;
        }

        while (true) {
            CompletionListener listener;
            synchronized (OooO00o) {
                // Each poll takes the lock anew, so listeners added during a drain are picked up
                // by the running loop and given the task that loop started with.
                listener = (CompletionListener) OooO0O0.poll();
                if (listener == null) {
                    OooO0OO = false;
                    return;
                }
            }

            // Called outside the lock, so other threads can keep adding listeners while this one
            // runs.
            listener.OooO0O0(task);
        }
    }
}
