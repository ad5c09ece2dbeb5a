package com.ralvovio.demo;

import java.nio.ByteBuffer;

final class ZipTailRecord {
    ZipTailRecord(
            ByteBuffer eocdBuffer, long centralDirectoryOffset,
            long centralDirectorySize, long tailLength, ByteBuffer readTailBuffer) {

        this.eocdBuffer = eocdBuffer;
        this.dataOffset = centralDirectoryOffset;
        this.dataSize = centralDirectorySize;
        // The tail length is kept as recordOffset, while the central directory offset and size
        // become dataOffset and dataSize.
        this.recordOffset = tailLength;
        this.tailBuffer = readTailBuffer;
    }
    final ByteBuffer eocdBuffer;
    final long dataOffset;
    final long dataSize;
    final long recordOffset;
    final ByteBuffer tailBuffer;
}
