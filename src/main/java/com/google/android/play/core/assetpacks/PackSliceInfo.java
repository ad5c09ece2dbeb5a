/*
 * Holds a slice's version and the length reached so far, on top of the values passed to
 * SessionEntry.
 */
package com.google.android.play.core.assetpacks;

final class PackSliceInfo extends SessionEntry {
  final int version;
  final long length;

  PackSliceInfo(int extractors, String sliceName, int sliceVersion, long sliceLengthSoFar) {
    super(extractors, sliceName);
    this.version = sliceVersion;
    this.length = sliceLengthSoFar;
  }
}
