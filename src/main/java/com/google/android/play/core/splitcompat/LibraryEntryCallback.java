/*
 * Callback that receives a library entry, its target file, and a flag that is false when that file
 * does not exist yet.
 */
package com.google.android.play.core.splitcompat;

import java.io.File;
import java.io.IOException;

interface LibraryEntryCallback
{

    public abstract void OooO00o(LibraryEntry libraryentry, File file, boolean flag)
        throws IOException;
}
