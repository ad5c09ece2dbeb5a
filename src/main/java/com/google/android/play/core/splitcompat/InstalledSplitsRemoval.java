/*
 * Runnable that calls OooOOo on the SplitCompat's OooO00o field for each split name in its set.
 * SplitCompat.OooO0o0 queues it on the task executor for splits the platform has already
 * installed.
 */
package com.google.android.play.core.splitcompat;

import java.util.Set;

final class InstalledSplitsRemoval
    implements Runnable
{

    InstalledSplitsRemoval(SplitCompat splitcompat, Set set)
    {
        OooOOO0 = splitcompat;
        OooOO0o = set;
    }

    @Override
    public final void run()
    {
        // An exception from any call ends the loop, so the remaining names are skipped and nothing
        // is reported.
        try
        {
            for(String name : (Set<String>) OooOO0o)
            {
                OooOOO0.OooO00o.OooOOo(name);
            }
        }
        catch(Exception exception) { }
    }

    final SplitCompat OooOOO0;
    final Set OooOO0o;
}
