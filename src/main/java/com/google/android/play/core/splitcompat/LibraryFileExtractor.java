/*
 * Extracts a split's native libraries to their target files on demand. Each callback first records
 * the target file in the shared set. If the file already exists, nothing more happens; otherwise
 * the entry's bytes are streamed from the zip given at construction into that file. Both streams
 * are closed on every path, and a close failure during an error is attached to the original
 * throwable as suppressed.
 */
package com.google.android.play.core.splitcompat;

import com.ralvovio.demo.Throwables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class LibraryFileExtractor
    implements LibraryEntryCallback
{

    LibraryFileExtractor(Set set, o000oOoO split, ZipFile zipfile)
    {
        OooO00o = set;
        OooO0O0 = split;
        OooO0OO = zipfile;
    }

    @Override
    public final void OooO00o(LibraryEntry libraryentry, File file, boolean flag)
        throws IOException
    {
        // The file is recorded before the existence check, so the set lists every library target
        // whether or not it gets copied.
        OooO00o.add(file);
        if(flag)
        {
            return;
        } else
        {
            String.format("NativeLibraryExtractor: split '%s' has native library '%s' that does not exist; extracting from '%s!%s' to '%s'", new Object[] {
                OooO0O0.OooO0O0(), libraryentry.OooO00o, OooO0O0.OooO00o().getAbsolutePath(), libraryentry.OooO0O0.getName(), file.getAbsolutePath()
            });
            // Copies the native library out of the split APK.
            ZipFile source = OooO0OO;
            ZipEntry entry = libraryentry.OooO0O0;
            int i = OooOOOO.OooO0OO;
            // Copies in 4096-byte chunks. For example, a 10000-byte entry takes reads of 4096,
            // 4096 and 1808, and then a read returning -1 ends the loop.
            byte[] buffer = new byte[4096];
            InputStream inputStream = source.getInputStream(entry);
            try
            {
                FileOutputStream outputStream = new FileOutputStream(file);
                try
                {
                    while(true)
                    {
                        int read = inputStream.read(buffer);
                        if(read <= 0)
                        {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                }
                catch(Throwable e)
                {
                    // On a read or write failure the output is closed before rethrowing. A close
                    // error is added to the first error as suppressed, so neither is lost.
                    try
                    {
                        outputStream.close();
                    }
                    catch(Throwable e1)
                    {
                        Throwables.addSuppressed(e, e1);
                    }
                    throw e;
                }
                // If this close throws, the outer handler still closes the input and rethrows that
                // error.
                outputStream.close();
            }
            catch(Throwable e)
            {
                // The outer handler closes the input and rethrows the same throwable. This also
                // covers errors already passed up from the output handler.
                if(inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch(Throwable e1)
                    {
                        Throwables.addSuppressed(e, e1);
                    }
                }
                throw e;
            }
            inputStream.close();
            return;
        }
    }

    final Set OooO00o;
    final o000oOoO OooO0O0;
    final ZipFile OooO0OO;
}
