/*
 * Pairs a library's zip entry with a string that LibraryFileExtractor's message uses as the
 * library's name. Both fields are final.
 */
package com.google.android.play.core.splitcompat;

import java.util.zip.ZipEntry;

public final class LibraryEntry
{

    LibraryEntry(ZipEntry zipentry, String s)
    {
        OooO0O0 = zipentry;
        OooO00o = s;
    }

    public final ZipEntry OooO0O0;
    public final String OooO00o;
}
