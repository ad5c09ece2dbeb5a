/*
 * Holds one slice extraction checkpoint: an extraction status code, an optional file path, a byte
 * offset, a remaining byte count and the index of the last processed chunk.
 * SliceMetadataManager.loadCheckpoint builds one from the saved properties file. There are no
 * setters. Equality and hashing use all five fields, and a null path matches only another null
 * path.
 */
package com.google.android.play.core.assetpacks;

import androidx.annotation.Nullable;

final class SliceCheckpoint {
  private int fileExtractionStatus;
  private @Nullable String filePath;
  private long fileOffset;
  private long remainingBytes;
  private int previousChunk;

  /**
   * Leaves status and numbers at 0 and the path null.
   */
  SliceCheckpoint() {
  }

  SliceCheckpoint(int fileExtractionStatus, @Nullable String filePath, long fileOffset, long remainingBytes, int previousChunk) {
    this();
    this.fileExtractionStatus = fileExtractionStatus;
    this.filePath = filePath;
    this.fileOffset = fileOffset;
    this.remainingBytes = remainingBytes;
    this.previousChunk = previousChunk;
  }

  int getFileExtractionStatus() {
    return fileExtractionStatus;
  }

  @Nullable
  String getFilePath() {
    return filePath;
  }

  long getFileOffset() {
    return fileOffset;
  }

  long getRemainingBytes() {
    return remainingBytes;
  }

  int getPreviousChunk() {
    return previousChunk;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SliceCheckpoint) {
      SliceCheckpoint sliceCheckpoint = (SliceCheckpoint) o;
      return this.fileExtractionStatus == sliceCheckpoint.getFileExtractionStatus() && (this.filePath == null ? sliceCheckpoint.getFilePath() == null : this.filePath.equals(sliceCheckpoint.getFilePath())) && this.fileOffset == sliceCheckpoint.getFileOffset() && this.remainingBytes == sliceCheckpoint.getRemainingBytes() && this.previousChunk == sliceCheckpoint.getPreviousChunk();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each long to an int by xoring its high 32 bits into its low 32 bits; for example,
    // 0x100000002 folds to 3. These are mixed with the other fields by repeated xor and multiply
    // by 1000003.
    int i = (fileExtractionStatus ^ 1000003) * 1000003;
    int hashCode = (this.filePath == null ? 0 : filePath.hashCode());
    long j = this.fileOffset;
    long j2 = this.remainingBytes;
    return ((((((i ^ hashCode) * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003) ^ this.previousChunk;
  }

  @Override
  public String toString() {
    int i = fileExtractionStatus;
    String str = this.filePath;
    long j = this.fileOffset;
    long j2 = this.remainingBytes;
    int i2 = this.previousChunk;
    // The capacity is an estimate: the path length plus 157. A null path counts as 4, because
    // String.valueOf gives "null". The builder grows if the estimate is short.
    StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 157);
    sb.append("SliceCheckpoint{fileExtractionStatus=");
    sb.append(i);
    sb.append(", filePath=");
    sb.append(str);
    sb.append(", fileOffset=");
    sb.append(j);
    sb.append(", remainingBytes=");
    sb.append(j2);
    sb.append(", previousChunk=");
    sb.append(i2);
    sb.append("}");
    return sb.toString();
  }
}
