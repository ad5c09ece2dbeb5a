/*
 * Presents the ordered slice files that o00OOOO0.OooO00o returns for the two given files as one
 * continuous byte range. The constructor maps each slice's start offset to its file, and size adds
 * the last slice's length to its offset. openStream turns a range into a stream over one or more
 * slices, chaining them with SequenceInputStream when the range crosses a slice boundary.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.EnumerationInputStream;
import com.ralvovio.demo.PatchSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

final class SliceFilesPatchSource extends PatchSource {
    private final File OooOO0o;

    private final File OooOOO0;

    // Start offset of each slice within the combined archive, mapped to the slice file.
    private final NavigableMap<Long, File> OooOOO;

    /**
     * For slices of 100, 50 and 80 bytes the keys become 0, 100 and 150 and size is 230; an empty
     * list throws PackExtractionException.
     */
    SliceFilesPatchSource(File firstFile, File secondFile) throws IOException {
        this.OooOO0o = firstFile;
        this.OooOOO0 = secondFile;
        this.OooOOO = new TreeMap<>();
        List<File> files = o00OOOO0.OooO00o(firstFile, secondFile);
        if (!files.isEmpty()) {
            int length = files.size();
            long currentEnd = 0;
            for (int i = 0; i < length; i++) {
                File file = files.get(i);
                this.OooOOO.put(currentEnd, file);
                currentEnd += file.length();
            }
            return;
        }
        throw new PackExtractionException(String.format("Virtualized slice archive empty for %s, %s", firstFile, secondFile));
    }

    @Override
    public final long size() {
        Map.Entry<Long, File> lastEntry = this.OooOOO.lastEntry();
        return lastEntry.getKey().longValue() + lastEntry.getValue().length();
    }

    @Override
    protected final InputStream openStream(long offset, long length) throws IOException {
        if (offset < 0 || length < 0) {
            throw new PackExtractionException(String.format("Invalid input parameters %s, %s", Long.valueOf(offset), Long.valueOf(length)));
        }
        long end = offset + length;
        if (end > size()) {
            throw new PackExtractionException(String.format("Trying to access archive out of bounds. Archive ends at: %s. Tried accessing: %s", Long.valueOf(size()), Long.valueOf(end)));
        }
        // floorKey finds the slice holding each end; neither is null because offset is at least 0
        // and key 0 is always present after construction.
        Long startKey = this.OooOOO.floorKey(offset);
        Long endKey = this.OooOOO.floorKey(end);
        if (startKey.equals(endKey)) {
            return new o000OOo(OooO0o0(offset, startKey), length);
        }
        List<InputStream> streams = new ArrayList<>();
        streams.add(OooO0o0(offset, startKey));
        // Excluding both ends leaves only the slices lying wholly inside the range, which are
        // streamed in full.
        Collection<File> spanningFiles = this.OooOOO.subMap(startKey, false, endKey, false).values();
        if (!spanningFiles.isEmpty()) {
            streams.add(new EnumerationInputStream(Collections.enumeration(spanningFiles)));
        }
        // With the slices above, offset 90 and length 100 read 10 bytes from the first, all 50 of
        // the second and 100 - (150 - 90) = 40 from the third.
        InputStream endPartial = new o000OOo(new FileInputStream(this.OooOOO.get(endKey)), length - (endKey.longValue() - offset));
        streams.add(endPartial);
        return new SequenceInputStream(Collections.enumeration(streams));
    }

    private final InputStream OooO0o0(long offset, Long startSlice) throws IOException {
        InputStream startPartial = new FileInputStream(this.OooOOO.get(startSlice));
        // A short skip closes the stream and throws instead of returning bytes from the wrong
        // position.
        if (startPartial.skip(offset - startSlice.longValue()) == offset - startSlice.longValue()) {
            return startPartial;
        }
        startPartial.close();
        throw new PackExtractionException(String.format("Virtualized slice archive corrupt, could not skip in file with key %s", startSlice));
    }

    @Override
    public final void close() {
    }
}
