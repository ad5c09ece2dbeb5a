/*
 * Holds a slice's version, length and path on top of the values passed to SessionEntry; all fields
 * are final and set only in the constructor.
 */
package com.google.android.play.core.assetpacks;

final class PackSliceEntry extends SessionEntry {
  final int version;
  final long length;
  final String path;

  PackSliceEntry(
      int extractors,
      String sliceName,
      int sliceVersion,
      long sliceLength,
      String extractedCheckpoints) {
    super(extractors, sliceName);
    this.version = sliceVersion;
    this.length = sliceLength;
    this.path = extractedCheckpoints;
  }
}
