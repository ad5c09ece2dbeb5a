/*
 * Groups a slice's offset, length, flags, checksum, version, file name, size and an input stream,
 * on top of the values passed to SessionEntry; all fields are final and set only in the
 * constructor.
 */
package com.google.android.play.core.assetpacks;

import java.io.InputStream;

public final class SliceStreamEntry extends SessionEntry {
  final int sliceOffset;
  final long sliceLength;
  final int flags;
  final long checksum;
  final int version;
  final String fileName;
  final long size;
  /**
   * Stored as passed in; this class never reads from or closes the stream.
   */
  final InputStream stream;

  SliceStreamEntry(
      int extractors,
      String sliceName,
      int sliceOffset,
      long sliceLength,
      int flags,
      long checksum,
      int sliceVersion,
      String fileName,
      long size,
      InputStream stream) {
    super(extractors, sliceName);
    this.sliceOffset = sliceOffset;
    this.sliceLength = sliceLength;
    this.flags = flags;
    this.checksum = checksum;
    this.version = sliceVersion;
    this.fileName = fileName;
    this.size = size;
    this.stream = stream;
  }
}
