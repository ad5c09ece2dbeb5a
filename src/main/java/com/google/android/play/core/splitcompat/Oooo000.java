package com.google.android.play.core.splitcompat;

final class Oooo000
    implements Runnable
{

    Oooo000(OooO00o splitcompat)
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

    final OooO00o OooOO0o;
}
