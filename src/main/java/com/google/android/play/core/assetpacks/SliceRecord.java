package com.google.android.play.core.assetpacks;

import java.util.List;

/**
 * Value holder with no behavior; chunks is stored as passed, so later changes to that list are
 * seen through this object.
 */
final class SliceRecord {
  final String sliceId;
  final String hash;
  final long uncompressedSize;
  final List<ChunkRecord> chunks;
  final int compressionFormat;
  final int patchFormat;

  /**
   * No argument is checked, so null values and a negative uncompressedSize are stored as given.
   */
  SliceRecord(String sliceId, String hash, long uncompressedSize, List<ChunkRecord> chunks, int compressionFormat, int patchFormat) {
    this.sliceId = sliceId;
    this.hash = hash;
    this.uncompressedSize = uncompressedSize;
    this.chunks = chunks;
    this.compressionFormat = compressionFormat;
    this.patchFormat = patchFormat;
  }

}
