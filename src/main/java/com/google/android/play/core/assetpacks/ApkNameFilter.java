/*
 * Accepts only file names that begin with the pack name followed by a hyphen and end with ".apk".
 */
package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FilenameFilter;

final class ApkNameFilter implements FilenameFilter {
  private final String packName;

  ApkNameFilter(String packName) {
    this.packName = packName;
  }

  @Override
  public final boolean accept(File dir, String name) {
    // String.valueOf makes a null pack name produce the prefix "null-" instead of throwing.
    return name.startsWith(String.valueOf(packName).concat("-")) && name.endsWith(".apk");
  }
}
