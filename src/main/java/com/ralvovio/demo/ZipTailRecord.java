/*
 * Value holder whose five final fields are set once by the constructor: eocdBuffer, the central
 * directory's offset and size, tailLength, and tailBuffer. The buffers themselves stay mutable.
 */
package com.ralvovio.demo;

import java.nio.ByteBuffer;

final class ZipTailRecord {
    ZipTailRecord(
            ByteBuffer eocdBuffer, long centralDirectoryOffset,
            long centralDirectorySize, long tailLength, ByteBuffer readTailBuffer) {

        this.eocdBuffer = eocdBuffer;
        this.centralDirectoryOffset = centralDirectoryOffset;
        this.centralDirectorySize = centralDirectorySize;
        this.tailLength = tailLength;
        this.tailBuffer = readTailBuffer;
    }
    final ByteBuffer eocdBuffer;
    final long centralDirectoryOffset;
    final long centralDirectorySize;
    final long tailLength;
    final ByteBuffer tailBuffer;
}
