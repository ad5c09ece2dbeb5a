/*
 * LibraryEntryCallback used by NativeLibraryCollector. Each target file is added to the
 * collector's file set. A target that does not exist yet sets the collector's AtomicBoolean to
 * false, so the caller can see that some library is missing.
 */
package com.google.android.play.core.splitcompat;

import java.io.File;
import java.io.IOException;

final class LibraryFileCollector
    implements LibraryEntryCallback
{

    LibraryFileCollector(NativeLibraryCollector processor)
    {
        OooO00o = processor;
    }

    @Override
    public final void OooO00o(LibraryEntry entry, File file, boolean flag)
        throws IOException
    {
        OooO00o.OooO0O0.add(file);
        if(!flag)
        {
            OooO00o.OooO0OO.set(false);
        }
    }

    final NativeLibraryCollector OooO00o;
}
