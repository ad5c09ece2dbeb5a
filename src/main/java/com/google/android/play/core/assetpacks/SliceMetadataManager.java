/*
 * Records extraction progress for one slice, identified by pack name, slice id, version and
 * locale. A Properties checkpoint file stores a status code, the last chunk index and
 * metadataFileCounter. Status 1 comes from saveInProgressCheckpoint, 2 from
 * saveSliceCheckpointFile, 3 from saveExtractedCheckpoint and 4 from saveCompletedCheckpoint.
 * Numbered -LFH.dat and -NAM.dat files in the slice directory hold the data. writeLocalFileHeader,
 * writeNamFromStream and writeNamFile advance the counter before writing, while the other NAM
 * methods use the current value. A fresh instance starts at -1, so getNamFile names -1-NAM.dat
 * until loadCheckpoint restores the counter or a write advances it.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.SplitLogger;
import com.ralvovio.demo.Throwables;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Properties;

final class SliceMetadataManager {
  private static final SplitLogger logger = new SplitLogger("SliceMetadataManager");
  private final oo0o0Oo packStorage;
  private final String packName;
  private final int sliceId;
  private final long sliceVersion;
  private final String sliceLocale;
  /**
   * This 8192-byte scratch buffer is shared by both stream-copy methods. The class has no locking,
   * so concurrent copies on one instance would overwrite each other's data.
   */
  private final byte[] buffer;
  /**
   * Number of the current metadata file pair. It becomes 0 on the first advancing write, or takes
   * the saved value in loadCheckpoint.
   */
  private int metadataFileCounter;

  SliceMetadataManager(oo0o0Oo packStorage, String packName, int sliceId, long sliceVersion, String sliceLocale) {
    buffer = new byte[8192];
    this.packStorage = packStorage;
    this.packName = packName;
    this.sliceId = sliceId;
    this.sliceVersion = sliceVersion;
    this.sliceLocale = sliceLocale;
    this.metadataFileCounter = -1;
  }

  /**
   * Creates the directory on demand. The mkdirs result is ignored, so a failure only shows when a
   * file inside is opened.
   */
  private final File getMetadataDir() {
    File sliceDir = packStorage.OooOoO0(packName, sliceId, sliceVersion, sliceLocale);
    if (!sliceDir.exists()) {
      sliceDir.mkdirs();
    }
    return sliceDir;
  }

  /**
   * Unlike the read paths, which only test whether the file exists, this creates the file and its
   * parents. createNewFile leaves an existing file alone, and the FileOutputStream opened by the
   * caller then truncates it.
   */
  private final File getCheckpointFile() throws IOException {
    File sliceCheckpointFile = packStorage.OooOOO(packName, sliceId, sliceVersion, sliceLocale);
    sliceCheckpointFile.getParentFile().mkdirs();
    sliceCheckpointFile.createNewFile();
    return sliceCheckpointFile;
  }

  final File getNamFile() {
    // With the counter at 2, the name is 2-NAM.dat.
    return new File(getMetadataDir(), String.format("%s-NAM.dat", new Object[]{Integer.valueOf(metadataFileCounter)}));
  }

  final SliceCheckpoint loadCheckpoint() throws IOException {
    File sliceCheckpointFile = packStorage.OooOOO(packName, sliceId, sliceVersion, sliceLocale);
    if (!sliceCheckpointFile.exists()) {
      throw new PackExtractionException("Slice checkpoint file does not exist.");
    }
    Properties properties = new Properties();
    InputStream fileInputStream = new FileInputStream(sliceCheckpointFile);
    // On failure the stream is closed, any close error is attached as suppressed, and the original
    // is rethrown. The same pattern recurs throughout this class.
    try {
      properties.load(fileInputStream);
    } catch (Throwable th) {
      try {
        fileInputStream.close();
      } catch (Throwable th2) {
        Throwables.addSuppressed(th, th2);
      }
      throw th;
    }
    fileInputStream.close();
    // Only fileStatus and previousChunk are required. Checkpoints with status 2 to 4 omit fileName
    // and remainingBytes, and 2 and 4 also omit fileOffset, so those come back as null and -1.
    if (properties.getProperty("fileStatus") == null || properties.getProperty("previousChunk") == null) {
      throw new PackExtractionException("Slice checkpoint file corrupt.");
    }
    int fileStatus;
    String fileName;
    long fileOffset;
    long remainingBytes;
    int previousChunk;
    try {
      fileStatus = Integer.parseInt(properties.getProperty("fileStatus"));
      fileName = properties.getProperty("fileName");
      fileOffset = Long.parseLong(properties.getProperty("fileOffset", "-1"));
      remainingBytes = Long.parseLong(properties.getProperty("remainingBytes", "-1"));
      previousChunk = Integer.parseInt(properties.getProperty("previousChunk"));
      // Restores the counter as a side effect, defaulting to 0 when the key is absent, so later
      // NAM writes target the saved file number.
      metadataFileCounter = Integer.parseInt(properties.getProperty("metadataFileCounter", "0"));
    } catch (NumberFormatException e) {
      // Parse errors are wrapped, so callers see a single exception type for a corrupt checkpoint.
      throw new PackExtractionException("Slice checkpoint file corrupt.", e);
    }
    return new SliceCheckpoint(fileStatus, fileName, fileOffset, remainingBytes, previousChunk);
  }

  final void saveExtractedCheckpoint(int previousChunk) throws IOException {
    Properties sliceCheckpointFile = new Properties();
    sliceCheckpointFile.put("fileStatus", "3");
    // Records the current NAM file's length as the offset; for example, a 4096-byte 0-NAM.dat
    // gives fileOffset 4096.
    sliceCheckpointFile.put("fileOffset", String.valueOf(getNamFile().length()));
    sliceCheckpointFile.put("previousChunk", String.valueOf(previousChunk));
    sliceCheckpointFile.put("metadataFileCounter", String.valueOf(metadataFileCounter));
    // Each save rewrites the whole checkpoint, so keys from an earlier status, such as fileName,
    // are dropped.
    OutputStream fileOutputStream = new FileOutputStream(getCheckpointFile());
    try {
      sliceCheckpointFile.store(fileOutputStream, null);
    } catch (Throwable th) {
      try {
        fileOutputStream.close();
      } catch (Throwable th2) {
        Throwables.addSuppressed(th, th2);
      }
      throw th;
    }
    fileOutputStream.close();
  }

  /**
   * Writes into the current NAM file at an absolute offset without advancing the counter. Seeking
   * past the end extends the file.
   */
  final void writeNamBytes(long offset, byte[] bytes, int off, int length) throws IOException {
    File namFile = getNamFile();
    RandomAccessFile write = new RandomAccessFile(namFile, "rw");
    try {
      write.seek(offset);
      write.write(bytes, off, length);
    } catch (Throwable th) {
      try {
        write.close();
      } catch (Throwable th2) {
        Throwables.addSuppressed(th, th2);
      }
      throw th;
    }
    write.close();
  }

  /**
   * Copies the stream into the current NAM file starting at offset. The loop continues only while
   * a read fills the whole 8192-byte buffer.
   */
  final void copyNamStream(InputStream stream, long offset) throws IOException {
    File namFile = getNamFile();
    RandomAccessFile randomAccessFile = new RandomAccessFile(namFile, "rw");
    try {
      int read;
      randomAccessFile.seek(offset);
      do {
        read = stream.read(buffer);
        if (read > 0) {
          randomAccessFile.write(buffer, 0, read);
        }
      } while (read == buffer.length);
    } catch (Throwable th) {
      try {
        randomAccessFile.close();
      } catch (Throwable th2) {
        Throwables.addSuppressed(th, th2);
      }
      throw th;
    }
    randomAccessFile.close();
  }

  final void writeLocalFileHeader(byte[] bytes) throws IOException {
    // Advancing first sends the header to a new number; for example, the counter goes from 0 to 1
    // and writes 1-LFH.dat. getNamFile then names 1-NAM.dat.
    metadataFileCounter++;
    File file = new File(getMetadataDir(), String.format("%s-LFH.dat", new Object[]{Integer.valueOf(metadataFileCounter)}));
    try {
      FileOutputStream fileOutputStream = new FileOutputStream(file);
      try {
        fileOutputStream.write(bytes);
      } catch (Throwable th) {
        try {
          fileOutputStream.close();
        } catch (Throwable th2) {
          Throwables.addSuppressed(th, th2);
        }
        throw th;
      }
      fileOutputStream.close();
    } catch (IOException e) {
      throw new PackExtractionException("Could not write metadata file.", e);
    }
  }

  final void saveInProgressCheckpoint(String fileName, long fileOffset, long remainingBytes, int previousChunk) throws IOException {
    Properties sliceCheckpointFile = new Properties();
    // Status 1 is the only status that stores fileName and remainingBytes, which loadCheckpoint
    // passes into the SliceCheckpoint.
    sliceCheckpointFile.put("fileStatus", "1");
    sliceCheckpointFile.put("fileName", fileName);
    sliceCheckpointFile.put("fileOffset", String.valueOf(fileOffset));
    sliceCheckpointFile.put("remainingBytes", String.valueOf(remainingBytes));
    sliceCheckpointFile.put("previousChunk", String.valueOf(previousChunk));
    sliceCheckpointFile.put("metadataFileCounter", String.valueOf(metadataFileCounter));
    OutputStream fileOutputStream = new FileOutputStream(getCheckpointFile());
    try {
      sliceCheckpointFile.store(fileOutputStream, null);
    } catch (Throwable th) {
      try {
        fileOutputStream.close();
      } catch (Throwable th2) {
        Throwables.addSuppressed(th, th2);
      }
      throw th;
    }
    fileOutputStream.close();
  }

  final void saveSliceCheckpointFile(byte[] bytes, int previousChunk) throws IOException {
    Properties sliceCheckpointFile = new Properties();
    sliceCheckpointFile.put("fileStatus", "2");
    sliceCheckpointFile.put("previousChunk", String.valueOf(previousChunk));
    sliceCheckpointFile.put("metadataFileCounter", String.valueOf(metadataFileCounter));
    OutputStream fileOutputStream = new FileOutputStream(getCheckpointFile());
    try {
      sliceCheckpointFile.store(fileOutputStream, null);
    } catch (Throwable th) {
      try {
        fileOutputStream.close();
      } catch (Throwable th2) {
        Throwables.addSuppressed(th, th2);
      }
      throw th;
    }
    fileOutputStream.close();
    // After the status-2 checkpoint is stored, the given bytes replace the contents of a second
    // file located by packStorage.
    File extCheckpointFile = packStorage.OooOOoo(packName, sliceId, sliceVersion, sliceLocale);
    if (extCheckpointFile.exists()) {
      extCheckpointFile.delete();
    }
    OutputStream fileOutputStream2 = new FileOutputStream(extCheckpointFile);
    try {
      fileOutputStream2.write(bytes);
    } catch (Throwable th) {
      try {
        fileOutputStream2.close();
      } catch (Throwable th2) {
        Throwables.addSuppressed(th, th2);
      }
      throw th;
    }
    fileOutputStream2.close();
  }

  final void writeNamFromStream(byte[] bytes, InputStream stream) throws IOException {
    // Starts a new NAM file under the next number, writing the prefix bytes and then the stream
    // until read returns 0 or -1. An existing file of that number is truncated.
    metadataFileCounter++;
    File namFile = getNamFile();
    FileOutputStream fileOutputStream = new FileOutputStream(namFile);
    try {
      fileOutputStream.write(bytes);
      int read = stream.read(buffer);
      while (read > 0) {
        fileOutputStream.write(buffer, 0, read);
        read = stream.read(buffer);
      }
    } catch (Throwable th) {
      try {
        fileOutputStream.close();
      } catch (Throwable th2) {
        Throwables.addSuppressed(th, th2);
      }
      throw th;
    }
    fileOutputStream.close();
  }

  final void saveCompletedCheckpoint(int previousChunk) throws IOException {
    Properties sliceCheckpointFile = new Properties();
    // After this, getNextChunkIndex returns -1 and isExtractionFinished returns true.
    sliceCheckpointFile.put("fileStatus", "4");
    sliceCheckpointFile.put("previousChunk", String.valueOf(previousChunk));
    sliceCheckpointFile.put("metadataFileCounter", String.valueOf(metadataFileCounter));
    OutputStream fileOutputStream = new FileOutputStream(getCheckpointFile());
    try {
      sliceCheckpointFile.store(fileOutputStream, null);
    } catch (Throwable th) {
      try {
        fileOutputStream.close();
      } catch (Throwable th2) {
        Throwables.addSuppressed(th, th2);
      }
      throw th;
    }
    fileOutputStream.close();
  }

  final void writeNamFile(byte[] bytes, int length) throws IOException {
    // Like writeNamFromStream, but writes only the first length bytes of the array and reads no
    // stream.
    metadataFileCounter++;
    File namFile = getNamFile();
    FileOutputStream fileOutputStream = new FileOutputStream(namFile);
    try {
      fileOutputStream.write(bytes, 0, length);
    } catch (Throwable th) {
      try {
        fileOutputStream.close();
      } catch (Throwable th2) {
        Throwables.addSuppressed(th, th2);
      }
      throw th;
    }
    fileOutputStream.close();
  }

  /**
   * Returns 0 when no checkpoint exists, -1 at status 4, and otherwise previousChunk + 1 (for
   * example, 6 after chunk 5). A missing fileStatus defaults to -1 and so follows the
   * previousChunk path.
   */
  final int getNextChunkIndex() throws IOException {
    int parseInt;
    File sliceCheckpointFile = packStorage.OooOOO(packName, sliceId, sliceVersion, sliceLocale);
    if (!sliceCheckpointFile.exists()) {
      return 0;
    }
    InputStream fileInputStream = new FileInputStream(sliceCheckpointFile);
    Properties properties;
    try {
      properties = new Properties();
      properties.load(fileInputStream);
    } catch (Throwable th) {
      try {
        fileInputStream.close();
      } catch (Throwable th2) {
        Throwables.addSuppressed(th, th2);
      }
      throw th;
    }
    fileInputStream.close();
    // A non-numeric status throws NumberFormatException unwrapped here, unlike in loadCheckpoint.
    parseInt = Integer.parseInt(properties.getProperty("fileStatus", "-1"));
    if (parseInt != 4) {
      if (properties.getProperty("previousChunk") != null) {
        return Integer.parseInt(properties.getProperty("previousChunk")) + 1;
      }
      throw new PackExtractionException("Slice checkpoint file corrupt.");
    }
    return -1;
  }

  /**
   * A missing file, a read error or an absent status is logged and gives false. A non-numeric
   * status still throws NumberFormatException.
   */
  final boolean isExtractionFinished() {
    File sliceCheckpointFile = packStorage.OooOOO(packName, sliceId, sliceVersion, sliceLocale);
    if (!sliceCheckpointFile.exists()) {
      return false;
    }
    Properties properties;
    try {
      FileInputStream fileInputStream = new FileInputStream(sliceCheckpointFile);
      try {
        properties = new Properties();
        properties.load(fileInputStream);
      } catch (Throwable th) {
        try {
          fileInputStream.close();
        } catch (Throwable th2) {
          Throwables.addSuppressed(th, th2);
        }
        throw th;
      }
      fileInputStream.close();
    } catch (IOException e) {
      logger.error("Could not read checkpoint while checking if extraction finished. %s", e);
      return false;
    }
    if (properties.getProperty("fileStatus") == null) {
      logger.error("Slice checkpoint file corrupt while checking if extraction finished.");
      return false;
    }
    int parseInt = Integer.parseInt(properties.getProperty("fileStatus"));
    if (parseInt == 4) {
      return true;
    }
    return false;
  }
}
