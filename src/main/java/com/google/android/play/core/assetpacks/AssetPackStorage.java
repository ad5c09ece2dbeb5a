package com.google.android.play.core.assetpacks;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ralvovio.demo.Throwables;
import com.ralvovio.demo.SplitLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * Layout: files/assetpacks/<pack>/<appVersion>/<sessionId>, with per-session staging under
 * files/assetpacks/_tmp/<pack>/<version>/<sessionId>.
 */
final class AssetPackStorage {

  private static final SplitLogger logger = new SplitLogger("AssetPackStorage");

  private final Context context;
  /**
   * Supplies the current app version code, which selects the version directory that counts as
   * installed.
   */
  private final PackageStateCache versionProvider;

  AssetPackStorage(
      Context context, PackageStateCache versionProvider) {
    this.context = context;
    this.versionProvider = versionProvider;
  }

  /** Returns the metadata directory of an installed session. */
  File getMetadataFile(String packName, int sessionVersion, long moduleLength) {
    // The name and directory are only composed here; nothing is created on disk.
    return new File(getSessionDir(packName, sessionVersion, moduleLength), "_metadata");
  }

  /** Returns the pack root directory. */
  private File getPackDir(String packName) {
    return new File(getAssetPacksDir(), packName);
  }

  /** Returns the version-specific directory for a pack. */
  private File getPackVersionDir(String packName, int versionCode) {
    return new File(getPackDir(packName), String.valueOf(versionCode));
  }

  /** Returns the session-specific staging directory for an asset pack version. */
  private File getStagingDir(String packName, int versionCode, long sessionId) {
    // Staging lives under _tmp, which listInstalledPackDirs skips, so partial sessions never look
    // like installed packs.
    return new File(
        new File(new File(getTmpDir(), packName), String.valueOf(versionCode)),
        String.valueOf(sessionId));
  }

  /** Returns the storage location for all asset pack temp directories. */
  private File getTmpDir() {
    return new File(getAssetPacksDir(), "_tmp");
  }

  /** Returns the storage location for all asset pack versions. */
  private File getAssetPacksDir() {
    // Every path is rebuilt from getFilesDir on each call; nothing is cached.
    return new File(context.getFilesDir(), "assetpacks");
  }

  /** Retrieves the {@link AssetPackLocation} for the given pack name. */
  @Nullable
  AssetPackLocation getPackAssets(String packName) throws IOException {
    // Null covers a missing pack, a missing directory for the current app version, no session
    // directory, or more than one.
    String path = getInstalledPackPath(packName);
    if (path == null) {
      return null;
    }
    // The pack's files must sit in an assets subdirectory of the single session directory.
    File assets = new File(path, "assets");
    if (!assets.isDirectory()) {
      logger.error("Failed to find assets directory: %s", assets);
      return null;
    }
    // The canonical form resolves relative parts and links, and can throw IOException to the
    // caller.
    return AssetPackLocation.create(path, assets.getCanonicalPath());
  }

  /** Returns the version directory of installed pack. */
  @Nullable
  String getInstalledPackPath(String packName) throws IOException {
    File packDir = new File(getAssetPacksDir(), packName);
    if (!packDir.exists()) {
      logger.info("Pack not found with pack name: %s", packName);
      return null;
    }
    // Only the directory for the current app version code counts; packs installed for other app
    // versions are reported as absent.
    File packVersionDir = new File(packDir, String.valueOf(versionProvider.getVersionCode()));
    if (!packVersionDir.exists()) {
      logger.info(
          "Pack not found with pack name: %s app version: %s",
          packName, versionProvider.getVersionCode());
      return null;
    }
    // listFiles returns null on an I/O error or for a non-directory; both count as no version.
    File[] files = packVersionDir.listFiles();
    if (files == null || files.length == 0) {
      logger.info(
          "No pack version found for pack name: %s app version: %s",
          packName, versionProvider.getVersionCode());
      return null;
    }
    // More than one session directory is treated as ambiguous and yields null rather than picking
    // one.
    if (files.length > 1) {
      logger.error(
          "Multiple pack versions found for pack name: %s app version: %s",
          packName, versionProvider.getVersionCode());
      return null;
    }
    File packVersionSubdir = files[0];
    return packVersionSubdir.getCanonicalPath();
  }

  /**
   * Both thresholds are fixed at 14 and 28 days in milliseconds; no method in this class reads
   * either value.
   */
  private static final long staleThresholdMillis = TimeUnit.DAYS.toMillis(14);

  private static final long expiryMillis = TimeUnit.DAYS.toMillis(28);

  /**
   * Removes old versions of installed packs and marks packs whose latest version does not match
   * the app version as stale.
   */
  void cleanUpStaleFiles() {
    // For each pack: prune old app-version directories, mark the latest one stale if it differs
    // from the app version, then prune old sessions in each remaining version directory.
    List<File> installedPacks = listInstalledPackDirs();
    // Read once; the list is not changed inside the loop.
    int size = installedPacks.size();
    for (int i = 0; i < size; i++) {
      File packDir = installedPacks.get(i);
      // Only look through directories.
      if (packDir.listFiles() != null) {
        // Afterwards the pack holds only its highest-numbered entry plus any stale marker.
        removeOldVersions(packDir);
        long latestVersion = latestVersion(packDir);
        if (versionProvider.getVersionCode() != latestVersion) {
          // The marker sits inside the latest version directory; latestVersion and
          // removeOldVersions both ignore "stale.tmp", so it never counts as a version.
          File stalenessMarkerFile = new File(new File(packDir, String.valueOf(latestVersion)), "stale.tmp");
          try {
            // Returns false without error when the marker already exists, so repeated runs leave
            // one marker.
            stalenessMarkerFile.createNewFile();
          } catch (IOException e) {
            logger.error("Could not write staleness marker.");
          }
        }
        // Listed again after pruning, so only surviving version directories are visited; the stale
        // marker, a file, is a no-op here.
        for (File versionDir : packDir.listFiles()) {
          removeOldVersions(versionDir);
        }
      }
    }
  }

  /** Returns the session-specific directory for an asset pack version. */
  File getSessionDir(String packName, int sessionVersion, long moduleLength) {
    return new File(
        getPackVersionDir(packName, sessionVersion), String.valueOf(moduleLength));
  }

  /** Returns the session-specific staging directory for packs. */
  File getPacksDir(String packName, int versionCode, long sessionId) {
    return new File(getStagingDir(packName, versionCode, sessionId), "_packs");
  }

  /** Returns the directory holding slice metadata for a session. */
  File getMetadataDir(String packName, int versionCode, long sessionId) {
    // Per-slice directories under _slices/_metadata hold the checkpoint files and slice.zip.
    return new File(new File(getStagingDir(packName, versionCode, sessionId), "_slices"), "_metadata");
  }

  /** Returns the directory holding the metadata for an asset slice. */
  File getSliceDir(String packName, int versionCode, long sessionId, String sliceName) {
    return new File(getMetadataDir(packName, versionCode, sessionId), sliceName);
  }

  /** Returns the file for an unverified slice. */
  File getUnverifiedSliceFile(String packName, int versionCode, long sessionId, String sliceName) {
    // Unverified and verified slice files sit side by side under _slices, keyed by the same slice
    // name.
    return new File(
        new File(
            new File(getStagingDir(packName, versionCode, sessionId), "_slices"), "_unverified"),
        sliceName);
  }

  /** Returns the File holding the checkpoint for an asset slice. */
  File getSliceCheckpointFile(String packName, int versionCode, long sessionId, String sliceName) {
    return new File(getSliceDir(packName, versionCode, sessionId, sliceName), "checkpoint.dat");
  }

  /** Returns the File holding the extra checkpoint for an asset slice. */
  File getExtCheckpointFile(String packName, int versionCode, long sessionId, String sliceName) {
    return new File(getSliceDir(packName, versionCode, sessionId, sliceName), "checkpoint_ext.dat");
  }

  /** Returns the file that holds the zip for the slice. */
  File getSliceZipFile(
      String packName, int versionCode, long sessionId, String sliceName) {
    return new File(getSliceDir(packName, versionCode, sessionId, sliceName), "slice.zip");
  }

  /** Returns the file for a verified slice. */
  File getVerifiedSliceFile(String packName, int versionCode, long sessionId, String sliceName) {
    return new File(
        new File(
            new File(getStagingDir(packName, versionCode, sessionId), "_slices"), "_verified"),
        sliceName);
  }

  /** Deletes the staging directory of the given session, if present. */
  void removePackVersion(String packName, int versionCode, long sessionId) {
    // A missing staging directory is not an error; the method just returns.
    if (!getStagingDir(packName, versionCode, sessionId).exists()) {
      return;
    }
    deleteRecursively(getStagingDir(packName, versionCode, sessionId));
  }

  /** Deletes the whole asset packs directory. */
  void clearAllPacks() {
    // Also removes the _tmp staging tree, since it lives inside this directory.
    deleteRecursively(getAssetPacksDir());
  }

  /**
   * Removes all installed packs that are not in the given list.
   *
   * <p>Packs whose latest version matches the current app version are kept.
   *
   * @param packNames The names of the packs to keep.
   */
  void removeUnlistedPacks(List<String> packNames) {
    // Read once so every pack is compared with the same version code.
    int versionCode = versionProvider.getVersionCode();
    List<File> installedPacks = listInstalledPackDirs();
    int size = installedPacks.size();
    for (int i = 0; i < size; i++) {
      File packDir = installedPacks.get(i);
      // A pack survives if it is listed or if its latest version equals the current app version
      // code.
      if (!packNames.contains(packDir.getName()) && latestVersion(packDir) != versionCode) {
        // The result is ignored; anything left behind is found again on a later scan.
        deleteRecursively(packDir);
      }
    }
  }

  /** Returns all installed pack names with their respective asset locations. */
  Map<String, AssetPackLocation> getInstalledPacks() {
    Map<String, AssetPackLocation> packs = new HashMap<>();
    try {
      // An IOException from one pack ends the scan; packs collected before it are still returned.
      for (File packDir : listInstalledPackDirs()) {
        AssetPackLocation packLocation = getPackAssets(packDir.getName());
        if (packLocation != null) {
          packs.put(packDir.getName(), packLocation);
        }
      }
    } catch (IOException e) {
      logger.error("Could not process directory while scanning installed packs: %s", e);
    }
    return packs;
  }

  /** Returns names and app version-specific versions of all installed packs. */
  Map<String, Long> getInstalledPackVersions() {
    Map<String, Long> packVersions = new HashMap<>();
    for (String packName : getInstalledPacks().keySet()) {
      // Only packs with a valid assets directory for the current app version get an entry.
      packVersions.put(packName, getPackLastModified(packName));
    }
    return packVersions;
  }

  /** Returns the latest session id within the latest version of the given pack. */
  long getPackLastModified(String packName) {
    // Gives the highest session id, not a timestamp; -1 when the pack or its version directory is
    // missing.
    return latestVersion(getPackVersionDir(packName, getLatestVersionCode(packName)));
  }

  /** Returns the file that holds the merge checkpoint. */
  private File getMergeFile(String packVersionDir, int versionCode, long sessionId) {
    return new File(getPacksDir(packVersionDir, versionCode, sessionId), "merge.tmp");
  }

  /** Removes the pack base directory. */
  boolean removePack(String packName) {
    // An absent pack counts as successfully removed.
    if (!getPackDir(packName).exists()) {
      return true;
    }
    // False if any file under the pack could not be deleted.
    return deleteRecursively(getPackDir(packName));
  }

  /** Removes files that belong to older packs. */
  private static void removeOldVersions(File packVersionDir) {
    // With zero or one entries there is nothing older to delete.
    if (packVersionDir.listFiles() == null || packVersionDir.listFiles().length <= 1) {
      return;
    }
    // A non-numeric entry never equals the kept name, so it is deleted along with older sessions.
    long latestSessionId = latestVersion(packVersionDir);
    for (File sessionDir : packVersionDir.listFiles()) {
      // Everything except the highest-numbered entry and the stale marker is deleted, e.g.
      // sessions 5, 9, 12 leave only 12.
      if (!sessionDir.getName().equals(String.valueOf(latestSessionId))
          && !sessionDir.getName().equals("stale.tmp")) {
        deleteRecursively(sessionDir);
      }
    }
  }

  /** Returns the latest version code for a given pack. */
  int getLatestVersionCode(String packName) {
    // The long result is narrowed to int; -1 means no pack directory or no numeric entries.
    return (int) latestVersion(getPackDir(packName));
  }

  /**
   * Finds the highest numeric directory name in the given directory, ignoring the staleness marker.
   * Providing a pack version directory thus gives the latest session id, and providing a pack base
   * directory will give the latest app version.
   */
  private static long latestVersion(File versionsDir) {
    // A missing directory gives -1, the same value as a directory with no numeric entries.
    if (!versionsDir.exists()) {
      return -1;
    }
    List<Long> times = new ArrayList<>();
    try {
      // Any non-numeric name other than the marker aborts the whole scan; names parsed before it
      // are still used, later ones are ignored.
      for (File versionDir : versionsDir.listFiles()) {
        if (!versionDir.getName().equals("stale.tmp")) {
          // Long.valueOf accepts a leading minus sign, so a directory named -3 counts as version
          // -3.
          times.add(Long.valueOf(versionDir.getName()));
        }
      }
    } catch (NumberFormatException e) {
      logger.exception(e, "Corrupt asset pack directories.");
    }
    // Also covers an empty directory or one holding only the stale marker.
    if (times.isEmpty()) {
      return -1;
    }
    // Sorted numerically, so "10" beats "9", unlike a string comparison.
    Collections.sort(times);
    // Example: entries 3, 12 and stale.tmp give 12.
    return times.get(times.size() - 1);
  }

  /**
   * Deletes the given directory, and all its descendants.
   *
   * @param dir The directory to delete.
   * @return true if and only if the file or directory is successfully deleted; false otherwise.
   */
  private static boolean deleteRecursively(File dir) {
    // listFiles returns null for a plain file, so files go straight to delete.
    File[] list = dir.listFiles();
    boolean success = true;
    if (list != null) {
      for (File file : list) {
        // Children are deleted first because File.delete fails on a non-empty directory; failures
        // are accumulated but do not stop the traversal.
        success &= deleteRecursively(file);
      }
    }
    // A failed delete of this entry returns false even if every child was removed.
    if (!dir.delete()) {
      return false;
    }
    // True only if this entry and every descendant were deleted.
    return true == success;
  }

  /** List all installed assets pack directories on the device. */
  private List<File> listInstalledPackDirs() {
    List<File> assetPackDir = new ArrayList<>();
    try {
      // A missing or unreadable root gives an empty list, not an error.
      if (!getAssetPacksDir().exists() || getAssetPacksDir().listFiles() == null) {
        return assetPackDir;
      }
      for (File file : getAssetPacksDir().listFiles()) {
        // Canonical paths are compared so the _tmp staging tree is excluded even if reached
        // through a different path form.
        if (!file.getCanonicalPath().equals(getTmpDir().getCanonicalPath())) {
          assetPackDir.add(file);
        }
      }
    } catch (IOException e) {
      logger.error("Could not process directory while scanning installed packs. %s", e);
    }
    return assetPackDir;
  }

  /** Saves the number of merges done so far to the merge checkpoint file. */
  void saveMergeCheckpoint(String packName, int sessionVersion, long sessionId, int mergeCount) throws IOException {
    File mergeFile = getMergeFile(packName, sessionVersion, sessionId);
    Properties properties = new Properties();
    // Stored as a string because Properties.store writes only string keys and values.
    properties.put("numberOfMerges", String.valueOf(mergeCount));
    // The parent directories are created first because the _packs directory may not exist yet.
    mergeFile.getParentFile().mkdirs();
    // Harmless if the file exists; FileOutputStream then truncates it, so the count is
    // overwritten, not appended.
    mergeFile.createNewFile();
    try (FileOutputStream fileOutputStream = new FileOutputStream(mergeFile)) {
      properties.store(fileOutputStream, /* comments= */ null);
    }
  }

  /** Reads the merge count that has been persisted by {@link #saveMergeCheckpoint}. */
  int readMergeCheckpoint(String packName, int sessionVersion, long sessionId) throws IOException {
    File mergeFile = getMergeFile(packName, sessionVersion, sessionId);
    // No checkpoint file means no merges have been done yet, so 0 is returned.
    if (!mergeFile.exists()) {
      return 0;
    }
    Properties properties = new Properties();
    // Opened before the try, so a failure to open propagates without reaching the close path.
    FileInputStream fileInputStream = new FileInputStream(mergeFile);
    try {
      properties.load(fileInputStream);
      // Closed as soon as loading ends; the second close in the catch block does no harm.
      fileInputStream.close();
      String mergePercent = properties.getProperty("numberOfMerges");
      // A file lacking the key or holding a non-integer value is reported as corrupt rather than
      // treated as 0.
      if (mergePercent == null) {
        // Thrown inside the try, so it passes through the catch, which closes the stream again and
        // rethrows it.
        throw new PackStorageException("Merge checkpoint file corrupt.");
      }
      try {
        return Integer.parseInt(properties.getProperty("numberOfMerges"));
      } catch (NumberFormatException e) {
        throw new PackStorageException("Merge checkpoint file corrupt.", e);
      }
    } catch (Throwable th) {
      // The stream is closed again on any failure; a close error is attached as suppressed so the
      // original exception is the one rethrown.
      try {
        fileInputStream.close();
      } catch (Throwable th2) {
        Throwables.addSuppressed(th, th2);
      }
      // Rethrows the same throwable, so callers see PackStorageException or the original
      // IOException.
      throw th;
    }
  }
}
