/*
 * Reads a ZIP stream one entry at a time. getNextEntry parses the next local file header into a
 * ZipEntryInfo, and the read methods then return only that entry's data bytes. Any unread data
 * from the previous entry is skipped before the next header is parsed. A short read or an
 * end-of-archive record sets a flag; after that, getNextEntry returns an empty entry with a null
 * name and size -1.
 */
package com.google.android.play.core.assetpacks;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

final class ZipEntryInputStream extends FilterInputStream {
    ZipEntryInputStream(InputStream inputStream){
        super(inputStream);
    }
    private final int readSafe(byte[] bs, int i, int i2) throws IOException {
        // Maps the -1 end-of-stream result to 0, so callers can compare byte counts directly.
        return Math.max(0, super.read(bs, i, i2));
    }

    private final LocalFileHeaderParser headerParser = new LocalFileHeaderParser();
    private byte[] buffer = new byte[4096];

    private boolean eof = false;
    private boolean endOfArchive = false;
    private long remainingBytes;

    /**
     * Tries at most two reads to fill i bytes. If both fall short, the parser still gets the bytes
     * from the first read, and false tells the caller that the stream has ended.
     */
    private final boolean readHeader(int i) throws IOException {
        int read = readSafe(buffer, 0, i);
        if (read != i) {
            int remaining = i - read;
            if (readSafe(buffer, read, remaining) != remaining) {
                headerParser.parseChunk(buffer, 0, read);
                return false;
            }
        }
        headerParser.parseChunk(buffer, 0, i);
        return true;
    }
    final ZipEntryInfo getNextEntry() throws IOException {
        if (remainingBytes > 0) {
            // Draining through read keeps remainingBytes and eof in step with the bytes skipped.
            while (read(buffer, 0, buffer.length) != -1) {
            }
        }
        if (eof || endOfArchive) {
            return new ZipEntryInfo(null, -1L, -1, false, false, null);
        }
        // 30 bytes: fixed-size part of a local file header
        if (!readHeader(30)) {
            eof = true;
            return headerParser.toEntry();
        }
        ZipEntryInfo info = headerParser.toEntry();
        if (info.isEndOfArchive()) {
            endOfArchive = true;
            return info;
        }
        // 0xFFFFFFFF means the real size is kept in a ZIP64 extra field
        if (info.getSize() == 4294967295L) {
            throw new ExtractorException("Files bigger than 4GiB are not supported.");
        }
        // getEntryEnd is the full header length, so subtracting the 30 fixed bytes leaves the name
        // and extra field still to be read.
        int i = headerParser.getEntryEnd() - 30;
        if (((long) i) > buffer.length) {
            int capacity = buffer.length;
            do {
                // Doubles from the current size until the remainder fits: a 5000-byte remainder
                // grows a 4096-byte buffer to 8192.
                capacity += capacity;
            } while (capacity < ((long) i));
            buffer = Arrays.copyOf(buffer, capacity);
        }
        if (!readHeader(i)) {
            eof = true;
            return headerParser.toEntry();
        }
        ZipEntryInfo info2 = headerParser.toEntry();
        remainingBytes = info2.getSize();
        return info2;
    }

    final boolean isEof() {
        return eof;
    }

    final boolean isEndOfArchive() {
        return endOfArchive;
    }

    final long getRemainingBytes() {
        return remainingBytes;
    }
    @Override
    public final int read(byte[] bs) throws IOException {
        return read(bs, 0, bs.length);
    }

    @Override
    public final int read(byte[] bs, int i, int i2) throws IOException {
        if (remainingBytes <= 0 || eof) {
            return -1;
        }
        int read = readSafe(bs, i, (int) Math.min(remainingBytes, (long) i2));
        remainingBytes -= (long) read;
        // A zero-byte read means the underlying stream ended inside the entry, so the stream is
        // marked as ended. 0 is returned this time and -1 on later calls.
        if (read == 0) {
            eof = true;
            return 0;
        }
        return read;
    }
}
