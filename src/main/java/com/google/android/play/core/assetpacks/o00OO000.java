/*
 * Finishes a pack's extraction by moving its merged files and then its metadata out of their
 * temporary directories in storage. It then hands a storage task to an executor and updates the
 * session store, the resolver and the listener.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.LazyValue;

import java.io.File;
import java.util.concurrent.Executor;

final class o00OO000 {
    private final o000O00 OooO0o0;

    private final oo0o0Oo OooO00o;

    private final ExtractionSessions OooO0OO;
    private final LazyValue<Executor> OooO0Oo;
    private final LazyValue<o0O00> OooO0O0;

    /**
     * Moves the merged pack files and then the metadata into their final places, then cleans up
     * and notifies; throws PackExtractionException if either source is missing or a rename fails.
     */
    public final void OooO00o(oo0oOO0 info) {
        // Both source directories are found from the same three fields of info, and those fields
        // also name every destination below.
        Object storage3 = OooO00o.OooOOO0(info.OooO0O0, info.OooO0OO, info.OooO0Oo);
        Object metadataDir = OooO00o.OooOo0O(info.OooO0O0, info.OooO0OO, info.OooO0Oo);
        // A missing merged-files directory and a missing metadata directory both raise the same
        // "cannot find" exception.
        if (((File)storage3).exists()) {
            if (((File)metadataDir).exists()) {
                oo0o0Oo storage = (oo0o0Oo) this.OooO00o;
                Object innerStorage2 = storage.OooO0O0(info.OooO0O0, info.OooO0OO, info.OooO0Oo);
                ((File)innerStorage2).mkdirs();
                if (((File)storage3).renameTo(((File)innerStorage2))) {
                    // After the merged files move, the leftover merge.tmp in the destination is
                    // deleted before the metadata moves.
                    Object file = new File(this.OooO00o.OooO0O0(info.OooO0O0, info.OooO0OO, info.OooO0Oo), "merge.tmp");
                    ((File)file).delete();
                    file = this.OooO00o.OooOO0(info.OooO0O0, info.OooO0OO, info.OooO0Oo);
                    ((File)file).mkdirs();
                    if (((File)metadataDir).renameTo(((File)file))) {
                        // The executor and the listener are only fetched from their lazy holders
                        // once both renames have succeeded.
                        Object executor = this.OooO0Oo.get();
                        Object packStorage = this.OooO00o;
                        ((Executor)executor).execute(o00O.OooO00o((oo0o0Oo) packStorage));
                        // The session store and the resolver are updated only after both moves
                        // succeed; any earlier failure throws before reaching them.
                        this.OooO0OO.OooO0Oo(info.OooO0O0, info.OooO0OO, info.OooO0Oo);
                        this.OooO0o0.OooO0O0(info.OooO0O0);
                        Object listener = this.OooO0O0.get();
                        ((o0O00) listener).OooO00o(info.OooO00o, info.OooO0O0);
                        return;
                    }
                    throw new PackExtractionException("Cannot move metadata files to final location.", info.OooO00o);
                }
                throw new PackExtractionException("Cannot move merged pack files to final location.", info.OooO00o);
            }
            throw new PackExtractionException(String.format("Cannot find pack files to move for pack %s.", info.OooO0O0), info.OooO00o);
        }
        throw new PackExtractionException(String.format("Cannot find pack files to move for pack %s.", info.OooO0O0), info.OooO00o);
    }

    o00OO000(oo0o0Oo assetPackStorage2, LazyValue<o0O00> assetPackServiceCallbacksLazyValue, ExtractionSessions extractorSessionStore, LazyValue<Executor> lazyExecutorProvider, o000O00 assetPackStorageResolver) {
        this.OooO00o = assetPackStorage2;
        this.OooO0O0 = assetPackServiceCallbacksLazyValue;
        this.OooO0OO = extractorSessionStore;
        this.OooO0Oo = lazyExecutorProvider;
        this.OooO0o0 = assetPackStorageResolver;
    }
}
