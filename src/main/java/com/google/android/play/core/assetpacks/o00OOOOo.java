/*
 * Subclass of o00O00O whose constructor passes its first two arguments to the superclass and
 * stores the remaining four arguments, in order, in the four final fields.
 */
package com.google.android.play.core.assetpacks;

final class o00OOOOo extends o00O00O {
  final int chunkIndex;
  final long fileSize;
  final String filePath;
  final String fileHash;

  o00OOOOo(int chunkIndex, String dexJarPath, int fileSize, long lastModified, String packageName, String versionName) {
    super(chunkIndex, dexJarPath);
    this.chunkIndex = fileSize;
    this.fileSize = lastModified;
    this.filePath = packageName;
    this.fileHash = versionName;
  }
}
