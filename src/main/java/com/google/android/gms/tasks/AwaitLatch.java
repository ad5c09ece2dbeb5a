/*
 * Lets a thread block until a task callback arrives: a result through OooO00o, a cancellation or a
 * failure each count down one shared latch, and OooO0O0 or OooO0OO wait on it.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class AwaitLatch<T> implements OooO0o<T> {
    private final CountDownLatch OooO00o = new CountDownLatch(1);

    AwaitLatch(zzac ignored) {
    }

    @Override
    public final void OooO00o(T result) {
        OooO00o.countDown();
    }

    public final void OooO0O0() throws InterruptedException {
        OooO00o.await();
    }

    public final boolean OooO0OO(long timeout, TimeUnit unit) throws InterruptedException {
        // Returns false if the timeout runs out before any callback has arrived.
        return OooO00o.await(timeout, unit);
    }

    @Override
    public final void onCanceled() {
        OooO00o.countDown();
    }

    @Override
    public final void onFailure(@NonNull Exception exception) {
        OooO00o.countDown();
    }
}
