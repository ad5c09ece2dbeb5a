/*
 * Describes one chunk of a file being extracted for a pack: the chunk's position, details of the
 * file and the stream its bytes are read from.
 */
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.InputStream;

final class FileExtractionTask extends IndexedSliceName {
    final int version;
    final long size;
    final String fileName;
    final int checksum;
    final int chunkIndex;
    final int chunkCount;
    final long offset;
    @AssetPackStatus
    final int status;
    final InputStream stream;

    FileExtractionTask(int sliceIndex, String name, int version, long size, String fileName, int checksum, int chunkIndex, int chunkCount, long offset, @AssetPackStatus int status, InputStream stream) {
        super(sliceIndex, name);
        this.version = version;
        this.size = size;
        this.fileName = fileName;
        this.checksum = checksum;
        this.chunkIndex = chunkIndex;
        this.chunkCount = chunkCount;
        this.offset = offset;
        this.status = status;
        this.stream = stream;
    }

    /**
     * chunkIndex counts from 0, so with chunkCount 3 the last chunk is index 2, since 2 + 1 == 3.
     */
    final boolean isLastChunk() {
        return chunkIndex + 1 == chunkCount;
    }
}
