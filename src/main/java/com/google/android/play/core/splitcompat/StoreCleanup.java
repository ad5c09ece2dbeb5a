/*
 * Runnable that calls OooO0o0 on the SplitCompat's OooO00o field and discards any exception.
 * SplitCompat.OooO0o0 queues it when its flag is false.
 */
package com.google.android.play.core.splitcompat;

final class StoreCleanup
    implements Runnable
{

    StoreCleanup(SplitCompat splitcompat)
    {
        OooOO0o = splitcompat;
    }

    @Override
    public final void run()
    {
        try
        {
            OooOO0o.OooO00o.OooO0o0();
        }
        catch(Exception exception) { }
    }

    final SplitCompat OooOO0o;
}
