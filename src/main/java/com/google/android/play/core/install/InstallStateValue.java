/*
 * Immutable record of an install's progress: status code, bytes downloaded, total bytes to
 * download, error code and package name, each returned unchanged by its accessor. The constructor
 * refuses a null package name, so equals, hashCode and toString use that field without null
 * checks. equals compares field by field through the InstallState accessors, so it can match any
 * InstallState implementation, not just this class.
 */
package com.google.android.play.core.install;

import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.InstallStatus;

final class InstallStateValue extends InstallState {

  private final int OooO00o;
  private final long OooO0O0;
  private final long OooO0OO;
  private final int OooO0Oo;
  private final String OooO0o0;

  InstallStateValue(
      int installStatus,
      long bytesDownloaded,
      long totalBytesToDownload,
      int installErrorCode,
      String packageName) {
    this.OooO00o = installStatus;
    this.OooO0O0 = bytesDownloaded;
    this.OooO0OO = totalBytesToDownload;
    this.OooO0Oo = installErrorCode;
    // The check runs after the other fields are set, but the exception stops construction, so no
    // instance ever holds a null package name.
    if (packageName == null) {
      throw new NullPointerException("Null packageName");
    }
    this.OooO0o0 = packageName;
  }

  @Override
  public final long bytesDownloaded() {
    return OooO0O0;
  }

  @Override
  @InstallErrorCode
  public final int installErrorCode() {
    return OooO0Oo;
  }

  @Override
  @InstallStatus
  public final int installStatus() {
    return OooO00o;
  }

  @Override
  public final long totalBytesToDownload() {
    return OooO0OO;
  }

  @Override
  public final String packageName() {
    return OooO0o0;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other object is read only through its accessors, so an equal InstallState of another
    // class returns true; hashCode uses the same five values.
    if (o instanceof InstallState) {
      InstallState that = (InstallState) o;
      return (this.OooO00o == that.installStatus())
          && (this.OooO0O0 == that.bytesDownloaded())
          && (this.OooO0OO == that.totalBytesToDownload())
          && (this.OooO0Oo == that.installErrorCode())
          && (this.OooO0o0.equals(that.packageName()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    // Each field is folded in by multiplying by 1000003 and then XOR-ing the value, so field order
    // matters to the result.
    h *= 1000003;
    h ^= OooO00o;
    h *= 1000003;
    // The long is folded to 32 bits by XOR-ing its high half into its low half, and the compound
    // assignment then keeps the low 32 bits; for 0x100000002 that gives 0x100000003, which
    // contributes 3.
    h ^= (OooO0O0 >>> 32) ^ OooO0O0;
    h *= 1000003;
    h ^= (OooO0OO >>> 32) ^ OooO0OO;
    h *= 1000003;
    h ^= OooO0Oo;
    h *= 1000003;
    h ^= OooO0o0.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    int installStatus = this.OooO00o;
    long bytesDownloaded = this.OooO0O0;
    long totalBytesToDownload = this.OooO0OO;
    int installErrorCode = this.OooO0Oo;
    String packageName = this.OooO0o0;
    // The result looks like "InstallState{installStatus=2, bytesDownloaded=10,
    // totalBytesToDownload=100, installErrorCode=0, packageName=app}".
    StringBuilder sb = new StringBuilder("InstallState{");
    sb.append("installStatus=").append(installStatus);
    sb.append(", bytesDownloaded=").append(bytesDownloaded);
    sb.append(", totalBytesToDownload=").append(totalBytesToDownload);
    sb.append(", installErrorCode=").append(installErrorCode);
    sb.append(", packageName=").append(packageName);
    sb.append("}");
    return sb.toString();
  }
}
