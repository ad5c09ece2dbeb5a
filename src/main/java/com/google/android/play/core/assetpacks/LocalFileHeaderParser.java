package com.google.android.play.core.assetpacks;

import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * Minimal parser for local file headers. Local file headers (LFH) are the header fields preceding
 * entry data in a ZIP file.
 */
final class LocalFileHeaderParser{
    // Header buffer that will contain data starting at the beginning of the header.
    private byte[] OooO00o;
    // Number of bytes written into the buffer so far.
    private int OooO0O0;
    // Entry file signature read from the header. -1 until read.
    private long OooO0OO;
    // Set if the header could not be read as a ZIP entry, e.g. the signature does not match.
    private boolean OooO0oo;
    // Length of the header in bytes (initially just the fixed-size part).
    private int OooO0o;
    // Compressed size of entry data. -1 until read.
    private long OooO0Oo;
    // Entry compression method. -1 until read.
    private int OooO0oO;
    // Length of ZIP file name field in bytes. -1 until read.
    private int OooO0o0;
    // ZIP entry file name. Null until read.
    @Nullable
    private String OooO;


    /**
     * The buffer starts at 4096 bytes and grows only when one header needs more.
     */
    public LocalFileHeaderParser() {
        OooO00o = new byte[4096];
        // Starts in the reset state: header length 30, signature and parsed fields -1, name null.
        OooO0o0();
    }

    // Copies input into the buffer until it holds endPosition bytes; -1 if still short
    private final int OooO00o(int endPosition, byte[] paramArgs, int off, int len) {

        // endPosition is an absolute position in the buffer, not a count still to copy.
        if (OooO0O0 < endPosition) {
            // Copies at most what is still missing, so bytes past endPosition stay in the caller's
            // array for later data.
            int read = Math.min(len, endPosition - (OooO0O0));
            // Read desired amount without overflowing the buffer.
            System.arraycopy(paramArgs, off, OooO00o, OooO0O0, read);
            OooO0O0 += read;
            if (OooO0O0 < endPosition) {
                // We haven't read a full header yet.
                return -1;
            }
            // Only the bytes taken in this call are returned, so the caller can advance its offset
            // by that amount.
            return read;
        }
        // Returns 0 when the buffer already holds endPosition bytes, so nothing is consumed.
        return 0;
    }

    /**
     * Feeds a chunk of input; returns how many bytes it consumed, or -1 when all of it was taken
     * and the header is still incomplete.
     */
    public final int OooO0O0(byte[] data, int offset, int length ) {
        // Read the fixed-size part of the header first.
        int result = OooO00o(30, data, offset, length);
        if (result == -1) {
            return -1;
        }
        // The 30 fixed bytes are parsed once per header; later chunks only add the name and extra
        // fields.
        if (OooO0OO == -1) {
            // Signature, method, sizes and lengths are read at the offsets of the ZIP local file
            // header layout.
            OooO0OO = o00O0O0O.OooO0o0(OooO00o, 0);
            // A mismatching signature marks the entry invalid, and the header length stays at the
            // fixed 30 bytes.
            if (OooO0OO != 67324752) {
                OooO0oo = true;
            } else {
                OooO0oo = false;
                OooO0Oo = o00O0O0O.OooO0o0(OooO00o, 18);
                OooO0oO = o00O0O0O.OooO0oO(OooO00o, 8);
                OooO0o0 = o00O0O0O.OooO0oO(OooO00o, 26);
                // The full header is 30 bytes plus name plus extra field, e.g. a 20-byte name and
                // an 8-byte extra field give 58.
                int extraLength = o00O0O0O.OooO0oO(OooO00o, 28);
                // Update header length.
                OooO0o = 30 + OooO0o0 + extraLength;
                // Ensure there is room in the buffer to contain a full header.
                if (OooO00o.length < OooO0o) {
                    int size = OooO00o.length;
                    // Doubles the size until it fits, e.g. a 5000-byte header grows 4096 to 8192.
                    while (size < OooO0o) {
                        size = size + size;
                    }
                    // copyOf keeps the bytes already buffered, so the fixed part does not have to
                    // be fed again.
                    OooO00o = Arrays.copyOf(OooO00o, size);
                }
            }
        }
        // The second stage starts after the bytes the first stage took; with a bad signature the
        // target is still 30, so nothing more is copied.
        int read =
                OooO00o(OooO0o, data, offset + result, length - result);
        if (read == -1) {
            return -1;
        }
        result += read;
        // The name is decoded only for a valid signature, and only once per header.
        if (!OooO0oo) {
            if (OooO == null) {
                // Decoded with the platform default charset once the whole name is buffered.
                OooO = new String(OooO00o, 30, OooO0o0);
            }
        }
        // The sum of both stages; input bytes after the header are left to the caller.
        return result;
    }

    /**
     * Returns the header read so far. Only a complete header resets the parser for the next entry,
     * and the entry always gets its own copy of the buffered bytes.
     */
    public final ArchiveEntry OooO0OO() {
        // Returns a partial result flagged as incomplete without resetting, so more input can
        // still be fed.
        if (OooO0O0 < OooO0o ) {
            // Haven't finished reading yet.
            // Copy the buffered headers.
            return ArchiveEntry.OooO00o(OooO, OooO0Oo, OooO0oO, true, Arrays.copyOf(OooO00o, OooO0O0), OooO0oo);
        }
        ArchiveEntry result = ArchiveEntry.OooO00o(OooO, OooO0Oo, OooO0oO, false, Arrays.copyOf(OooO00o, OooO0o), OooO0oo);
        // reset all variables before return
        OooO0o0();
        return result;
    }

    /**
     * 30 until the fixed part is parsed, then the full header length.
     */
    public final int OooO0Oo() {
        return OooO0o;
    }

    /**
     * Setting the signature back to -1 makes the next call parse a new fixed part; the buffer
     * keeps any grown size.
     */
    public final void OooO0o0() {
        OooO0O0 = 0;
        OooO0OO = -1;
        OooO0oo = false;
        OooO0o = 30;
        OooO0o0 = -1;
        OooO0Oo = -1;
        OooO0oO = -1;
        OooO = null;
    }
}
