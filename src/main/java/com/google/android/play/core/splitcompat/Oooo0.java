package com.google.android.play.core.splitcompat;

import java.util.Set;

final class Oooo0
    implements Runnable
{

    Oooo0(OooO00o splitcompat, Set set)
    {
        OooOOO0 = splitcompat;
        OooOO0o = set;
    }

    @Override
    public final void run()
    {
        try
        {
            for(String name : (Set<String>) OooOO0o)
            {
                OooOOO0.OooO00o.OooOOo(name);
            }
        }
        catch(Exception exception) { }
    }

    final OooO00o OooOOO0;
    final Set OooOO0o;
}
