package com.google.android.play.core.assetpacks;

import java.util.List;

/**
 * Value holder with no behavior; slices is stored as passed, so later changes to that list are
 * seen through this object.
 */
final class o00oOoo {
  final String packName;
  final String checksum;
  final long totalSize;
  final List<o00> slices;
  final int versionCode;
  final int sliceCount;

  o00oOoo(String packName, String checksum, long totalSize, List<o00> slices, int versionCode, int sliceCount) {
    this.packName = packName;
    this.checksum = checksum;
    this.totalSize = totalSize;
    this.slices = slices;
    this.versionCode = versionCode;
    this.sliceCount = sliceCount;
  }

}
