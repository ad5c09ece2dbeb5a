/*
 * Runnable that calls refresh(true) on the SplitStateManager for the stored context. OooO0OO
 * queues it on the task executor when the SplitCompat instance is first created.
 */
package com.google.android.play.core.splitcompat;

import android.content.Context;

import com.ralvovio.demo.SplitStateManager;

final class SplitStateRefresh
    implements Runnable
{

    SplitStateRefresh(Context context)
    {
        OooOO0o = context;
    }

    @Override
    public final void run()
    {
        SplitStateManager.getInstance(OooOO0o).refresh(true);
    }

    final Context OooOO0o;
}
