package com.google.android.play.core.splitcompat;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

/**
 * Collects a split's native library files into a shared set without copying them.
 */
final class NativeLibraryCollector
    implements SplitZipCallback
{

    /**
     * set gathers files across calls and upToDate is cleared when a library file did not already
     * exist; both are shared with the caller.
     */
    NativeLibraryCollector(OooOOOO extractor, o000oOoO split, Set set, AtomicBoolean upToDate)
    {
        OooO0Oo = extractor;
        OooO00o = split;
        OooO0O0 = set;
        OooO0OO = upToDate;
    }

    @Override
    public final void OooO00o(ZipFile zipfile, Set<LibraryEntry> set)
        throws IOException
    {
        // The zip file argument is not used; only the split and the entry set are passed on.
        OooO0Oo.OooO0o(OooO00o, set, new LibraryFileCollector(this));
    }

    final OooOOOO OooO0Oo;
    final o000oOoO OooO00o;
    final Set OooO0O0;
    final AtomicBoolean OooO0OO;
}
