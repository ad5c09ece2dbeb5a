/*
 * Callback that receives an open split zip together with a set of its LibraryEntry items.
 */
package com.google.android.play.core.splitcompat;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

interface SplitZipCallback
{

    public abstract void OooO00o(ZipFile zipfile, Set<LibraryEntry> set)
        throws IOException;
}
