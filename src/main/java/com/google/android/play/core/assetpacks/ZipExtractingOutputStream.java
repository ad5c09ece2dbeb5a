/*
 * Takes a ZIP archive as a stream of written bytes and splits it by entry. Stored files are
 * written under the output directory. Headers, the data of other entries and everything from the
 * end-of-archive record on go to the slice metadata manager. A header is parsed whenever both
 * entryRemaining and entryOffset are zero. This state is kept across write calls, so one entry may
 * span many of them.
 */
package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class ZipExtractingOutputStream extends OutputStream {
    ZipExtractingOutputStream(File file, SliceMetadataManager metadataManager) {
        this.outputDir = file;
        this.metadataManager = metadataManager;
    }
    private final LocalFileHeaderParser headerParser = new LocalFileHeaderParser();

    private FileOutputStream fileOutput;

    private long entryRemaining;
    private long entryOffset;
    private ZipEntryInfo entryInfo;
    private final SliceMetadataManager metadataManager;

    private final File outputDir;

    @Override
    public final void write(int i) throws IOException {
        write(new byte[]{(byte) i});
    }

    @Override
    public final void write(byte[] bs) throws IOException {
        write(bs, 0, bs.length);
    }

    @Override
    public final void write(byte[] bs, int i, int i2) throws IOException {
        int parsed;
        while (i2 > 0) {
            if (entryRemaining == 0 && entryOffset == 0) {
                parsed = headerParser.parseChunk(bs, i, i2);
                // -1 means the header is not complete in these bytes. The call returns, and the
                // next write starts by parsing again with the same parser.
                if (parsed == -1) {
                    return;
                }
                i += parsed;
                i2 -= parsed;
                entryInfo = headerParser.toEntry();
                if (entryInfo.isEndOfArchive()) {
                    entryRemaining = 0;
                    metadataManager.writeNamFile(entryInfo.getHeaderBytes(), entryInfo.getHeaderBytes().length);
                    // A nonzero entryOffset means no header is ever parsed again: every later byte
                    // is appended to the metadata after the end-of-archive header.
                    entryOffset = entryInfo.getHeaderBytes().length;
                } else if (!(!entryInfo.isStored() || entryInfo.isDirectory())) {
                    metadataManager.writeLocalFileHeader(entryInfo.getHeaderBytes());
                    // Only stored, non-directory entries become real files, and only after their
                    // header has been recorded.
                    File file = new File(outputDir, entryInfo.getName());
                    // entry names must not lead outside the output directory
                    if (!file.getCanonicalPath().startsWith(outputDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("Entry is outside of the target directory: " + entryInfo.getName());
                    }
                    file.getParentFile().mkdirs();
                    entryRemaining = entryInfo.getSize();
                    fileOutput = new FileOutputStream(file);
                } else {
                    byte[] headerBytes = entryInfo.getHeaderBytes();
                    metadataManager.writeNamFile(headerBytes, headerBytes.length);
                    // Compressed entries keep their data in the metadata. A directory of size 0
                    // leaves entryRemaining at 0, so the next header is parsed straight away.
                    entryRemaining = entryInfo.getSize();
                }
            }
            if (!entryInfo.isDirectory()) {
                if (entryInfo.isEndOfArchive()) {
                    metadataManager.writeNamBytes(entryOffset, bs, i, i2);
                    entryOffset += (long) i2;
                    parsed = i2;
                } else if (entryInfo.isStored()) {
                    parsed = (int) Math.min((long) i2, entryRemaining);
                    fileOutput.write(bs, i, parsed);
                    entryRemaining -= (long) parsed;
                    // A stored entry of size 0 still opens its file, writes nothing and closes it
                    // in the same pass.
                    if (entryRemaining == 0) {
                        fileOutput.close();
                    }
                } else {
                    parsed = (int) Math.min((long) i2, entryRemaining);
                    int length = entryInfo.getHeaderBytes().length;
                    // The offset is the header length plus the bytes already written. With a
                    // 40-byte header and size 100, the first bytes land at 140 - 100 = 40; after
                    // 30 bytes, the next land at 140 - 70 = 70.
                    long size = entryInfo.getSize() + ((long) length);
                    long remaining = entryRemaining;
                    metadataManager.writeNamBytes(size - remaining, bs, i, parsed);
                    entryRemaining -= (long) parsed;
                }
                i += parsed;
                i2 -= parsed;
            }
        }
    }
}
