/*
 * SplitCompatListener that only holds the SplitCompat given to it. OooO0OO registers one with
 * CallbackRegistry when the instance is first created.
 */
package com.google.android.play.core.splitcompat;

import com.ralvovio.demo.SplitCompatListener;

final class SplitCompatRegistration
    implements SplitCompatListener
{

    SplitCompatRegistration(SplitCompat splitcompat)
    {
        OooO00o = splitcompat;
    }

    final SplitCompat OooO00o;
}
