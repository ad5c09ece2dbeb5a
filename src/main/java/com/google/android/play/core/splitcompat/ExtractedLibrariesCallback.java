/*
 * Works as a SplitZipCallback that gathers files. Each call hands the zip and its LibraryEntry
 * set, along with the stored OooOOOO and split, to OooOOOO.access$1300. Everything that call
 * returns is added to the shared set given at construction.
 */
package com.google.android.play.core.splitcompat;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

final class ExtractedLibrariesCallback
    implements SplitZipCallback
{

    ExtractedLibrariesCallback(OooOOOO extractor, Set set, o000oOoO split)
    {
        OooO0OO = extractor;
        OooO00o = set;
        OooO0O0 = split;
    }

    @Override
    public final void OooO00o(ZipFile zipfile, Set<LibraryEntry> set)
        throws IOException
    {
        OooO00o.addAll(OooOOOO.access$1300(OooO0OO, set, OooO0O0, zipfile));
    }

    final OooOOOO OooO0OO;
    final Set OooO00o;
    final o000oOoO OooO0O0;
}
