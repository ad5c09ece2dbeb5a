package com.google.android.play.core.internal;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralvovio.demo.PatchSource;
import com.ralvovio.demo.SourceSlice;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class OooO0O0 {

  /**
   * Ensures the component is enabled, writing the setting only when it is not already enabled
   * either explicitly or by its manifest default.
   */
  public static void OooO(PackageManager packageManager, ComponentName componentName, int flags) {
    int state = packageManager.getComponentEnabledSetting(componentName);

    if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {

      // For states other than explicitly disabled, look the component up to check whether it is
      // enabled by its manifest setting.
      if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
        String packageName = componentName.getPackageName();
        String className = componentName.getClassName();
        PackageInfo packageInfo = null;
        try {
          packageInfo = packageManager.getPackageInfo(packageName,
              flags | PackageManager.GET_DISABLED_COMPONENTS);
        } catch (PackageManager.NameNotFoundException e) {
          // Unknown package: the component is enabled explicitly below.
        }

        if (packageInfo != null) {
          ComponentInfo[][] componentInfos = {
              packageInfo.activities, packageInfo.services, packageInfo.providers
          };

          ComponentInfo componentInfo = null;

          // Searches activities, services and providers in that order and stops at the first name
          // match; receivers are not searched.
          for (int i = 0; i < 3 && componentInfo == null; i++) {
            ComponentInfo[] componentInfosArr = componentInfos[i];
            if (componentInfosArr == null) {
              continue;
            }
            for (ComponentInfo ci : componentInfosArr) {
              if (ci.name.equals(className)) {
                componentInfo = ci;
                break;
              }
            }
          }

          // A component missing from the package info falls through to the explicit enable below.
          if (componentInfo == null) {
            // Not found. Explicitly set the state.
          } else if (componentInfo.isEnabled()) {
            // Known component and is enabled according to its default setting.
            return;
          }
        }

      }
      // DONT_KILL_APP keeps the running app process alive while the state changes.
      packageManager.setComponentEnabledSetting(
          componentName,
          PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
          PackageManager.DONT_KILL_APP);
    }

  }

  public static <T> OooO00o<T> OooO00o(Object target, String fieldName, Class<T> type) {
    return new OooO00o<T>(target, OooO0o(target, fieldName), type);
  }


  public static <R, P0> R OooO0O0(Class c, Class<R> returnType, Class<P0> paramTpe0,
      P0 arg0) {
    // The method name is fixed; only the parameter type is supplied by the caller.
    Method method = OooO0oO(c, "isDexOptNeeded", paramTpe0);
    try {
      return returnType.cast(method.invoke(null, arg0));
    } catch (Exception e) {
      throw new br(String.format("Failed to invoke static method %s on type %s", "isDexOptNeeded", c), e);
    }
  }

  public static <R, P0, P1> R OooO0OO(Class c, Class<R> returnType, Class<P0> paramType0,
      P0 arg0, Class<P1> paramType1, P1 arg1) {
    Method method = OooO0oO(c, "optimizedPathFor", paramType0, paramType1);
    try {
      return returnType.cast(method.invoke(null, arg0, arg1));
    } catch (Exception e2) {
      throw new br(String.format("Failed to invoke static method %s on type %s", "optimizedPathFor", c), e2);
    }

  }

  public static <R, P0> R OooO0Oo(Object target, String methodName, Class<R> returnType,
      Class<P0> paramType, P0 arg0) {
    Method method = OooO0oo(target, methodName, paramType);
    try {
      return returnType.cast(method.invoke(target, arg0));
    } catch (Exception e2) {
      throw new br(String.format("Failed to invoke method %s on an object of type %s", methodName, target.getClass()), e2);
    }
  }


  /**
   * Walks up the superclass chain, so private fields declared in a parent class are found too; the
   * first match wins.
   */
  private static Field OooO0o(Object instance, String name) {
    Class<?> originalClazz = instance.getClass();
    Class<?> clazz = originalClazz;

    while (clazz != null) {
      try {
        Field field = clazz.getDeclaredField(name);
        if (!field.isAccessible()) {
          field.setAccessible(true);
        }
        return field;
      } catch (NoSuchFieldException e) {
        clazz = clazz.getSuperclass();
      }
    }
    throw new br(String.format("Failed to find a field named %s on an object of "
        + "instance %s", name, originalClazz.getName()));
  }


  public static <R, P0, P1, P2> R OooO0o0(Object target, String methodName, Class<R> returnType,
      Class<P0> paramType0, P0 arg0, Class<P1> paramType1, P1 arg1, Class<P2> paramType2, P2 arg2) {
    Method method = OooO0oo(target, methodName, paramType0, paramType1, paramType2);
    try {
      return returnType.cast(method.invoke(target, arg0, arg1, arg2));
    } catch (Exception e2) {
      throw new br(String.format("Failed to invoke method %s on an object of type %s", methodName, target.getClass()), e2);
    }
  }

  /**
   * Looks up declared methods on the class and then each superclass, so non-public inherited
   * methods are reachable; parameter types must match exactly.
   */
  private static Method OooO0oO(Class<?> clazz, String methodName, Class<?> ... parameterTypes) {
    Class<?> currentType = clazz;

    while (currentType != null) {
      try {
        Method method = currentType.getDeclaredMethod(methodName, parameterTypes);
        if (!method.isAccessible()) {
          method.setAccessible(true);
        }

        return method;
      } catch (NoSuchMethodException e) {
        currentType = currentType.getSuperclass();
      }
    }

    throw new br(String.format("Could not find a method named %s with parameters "
        + "%s in type %s", methodName, Arrays.asList(parameterTypes), clazz));
  }

  private static Method OooO0oo(Object instance, String methodName, Class<?> ... parameterTypes) {
    return OooO0oO(instance.getClass(), methodName, parameterTypes);
  }




  /**
   * Apply the supplied patch stream to the given source, writing the combined output into the
   * supplied OutputStream. Each command either copies a run of literal bytes from the patch or
   * copies a range of the source; a zero command ends the patch.
   * @param source   The original data being patched, to read unchanged data from
   * @param patchIn  The stream of patch data to apply
   * @param outputTo Output stream to write the new, patched, data to
   * @param bytes    Maximum number of bytes the patch may write to the output
   * @throws IOException if the patch is malformed or a stream fails
   */
  public static void OooOO0(PatchSource source, InputStream patchIn, OutputStream outputTo,
      long bytes) throws IOException {
    // Shared copy buffer; every command moves data through it in chunks of at most 16 KiB.
    byte[] buffer = new byte[16 * 1024];

    BufferedInputStream bufin = new BufferedInputStream(patchIn, 4 * 1024);
    DataInputStream patch = new DataInputStream(bufin);
    // The header is a 4-byte magic followed by a 1-byte version; both are checked before any
    // command is read.
    int magic = patch.readInt();
    if (magic != 0xd1ffd1ff) {
      throw new bz("Unexpected magic=" + String
          .format("%x", magic));
    }
    final int version = patch.read();
    // Only format version 4 is supported
    if (version != 4) {
      throw new bz("Unexpected version=" + version);
    }

    // Output bytes still allowed, so that no command writes past the expected length.
    long bytesOfPatchRemaining = bytes;

    try {
      int command;
      long inputOffset;
      int copyLength;
      while (true) {
        // A read of -1 means the stream ended before the zero terminator, which is an error rather
        // than a normal end.
        command = patch.read();
        if (command == -1) {
          throw new IOException("Patch file overrun");
        }
        if (command == 0) {
          break;
        }
        // Values 1..246 are literal lengths (default case); 247..255 carry explicit length and
        // offset fields of differing widths.
        switch (command) {
          case 247:
            // Literal data from the patch, 16-bit length
            copyLength = patch.readUnsignedShort();
            OooOOO(buffer, patch, outputTo, copyLength, bytesOfPatchRemaining);
            break;
          case 248:
            // Literal data from the patch, 32-bit length
            copyLength = patch.readInt();
            OooOOO(buffer, patch, outputTo, copyLength, bytesOfPatchRemaining);
            break;
          case 249:
            // COPY_SOURCE
            inputOffset = patch.readUnsignedShort();
            // A one-byte length can be 0..255; end of stream must be checked because read()
            // returns -1 then.
            if ((copyLength = patch.read()) == -1) {
              throw new IOException("Unexpected end of patch");
            }
            OooOOO0(buffer, source, outputTo, inputOffset, copyLength, bytesOfPatchRemaining);
            break;
          case 250:
            // COPY_SOURCE
            inputOffset = patch.readUnsignedShort();
            copyLength = patch.readUnsignedShort();
            OooOOO0(buffer, source, outputTo, inputOffset, copyLength, bytesOfPatchRemaining);
            break;
          case 251:
            // COPY_SOURCE
            inputOffset = patch.readUnsignedShort();
            // readInt lengths may come out negative; the copy helper rejects them.
            copyLength = patch.readInt();
            OooOOO0(buffer, source, outputTo, inputOffset, copyLength, bytesOfPatchRemaining);
            break;
          case 252:
            // COPY_SOURCE
            inputOffset = patch.readInt();
            if ((copyLength = patch.read()) == -1) {
              throw new IOException("Unexpected end of patch");
            }
            OooOOO0(buffer, source, outputTo, inputOffset, copyLength, bytesOfPatchRemaining);
            break;
          case 253:
            // COPY_SOURCE
            inputOffset = patch.readInt();
            copyLength = patch.readUnsignedShort();
            OooOOO0(buffer, source, outputTo, inputOffset, copyLength, bytesOfPatchRemaining);
            break;
          case 254:
            // COPY_SOURCE
            inputOffset = patch.readInt();
            copyLength = patch.readInt();
            OooOOO0(buffer, source, outputTo, inputOffset, copyLength, bytesOfPatchRemaining);
            break;
          case 255:
            // COPY_SOURCE
            inputOffset = patch.readLong();
            copyLength = patch.readInt();
            OooOOO0(buffer, source, outputTo, inputOffset, copyLength, bytesOfPatchRemaining);
            break;
          default:
            // The command itself is the number of literal bytes that follow in the patch.
            copyLength = command;
            OooOOO(buffer, patch, outputTo, copyLength, bytesOfPatchRemaining);
            break;
        }

        // Every command is checked against this budget before writing, so total output never
        // exceeds bytes.
        bytesOfPatchRemaining -= copyLength;
      }
    } finally {
      // Flushes even when a command fails, so output already written is not left buffered.
      outputTo.flush();
    }

  }


  /**
   * Throws with no message when obj is null.
   */
  public static <T> void OooOO0O(T obj) {
    if (obj == null) throw new NullPointerException();
  }

  /**
   * Checks that the provided instance of type {@code T} is not null, throwing an
   * {@link IllegalStateException} if it is.
   *
   * @param instance the instance of type {@code T} to be checked for null
   * @param cls      the class type, used to describe the type in the thrown exception
   */
  public static <T> void OooOO0o(T instance, Class<T> cls) {
    if (instance == null) {
      throw new IllegalStateException(cls.getCanonicalName() + " must be set");
    }
  }


  /**
   * Copies copyLength literal bytes from the patch to the output, in buffer-sized chunks.
   */
  private static void OooOOO(byte[] buffer, DataInputStream patch, OutputStream outputTo,
      int copyLength, long bytesOfPatchRemaining) throws IOException {

    if (copyLength < 0) {
      throw new IOException("copyLength negative");
    }
    // Checked before any byte is written, so an overrunning command writes nothing.
    if (copyLength > bytesOfPatchRemaining) {
      throw new IOException("Output length overrun");
    }
    // Try to buffer up just the bytes needed, if possible
    while (copyLength > 0) {
      int readSize = Math.min(copyLength, buffer.length);
      try {
        // readFully turns a short patch into EOFException, reported as an underrun.
        patch.readFully(buffer, 0, readSize);
      } catch (EOFException tooShort) {
        throw new IOException("patch underrun");
      }
      outputTo.write(buffer, 0, readSize);
      copyLength -= readSize;
    }
  }

  /**
   * Copies copyLength bytes of the source starting at inputOffset to the output.
   */
  private static void OooOOO0(byte[] buffer, PatchSource sourceFile,
      OutputStream outputTo, long inputOffset, int copyLength,
      long bytesOfPatchRemaining) throws IOException {
    if (copyLength < 0) {
      throw new IOException("copyLength negative");
    }
    if (inputOffset < 0) {
      throw new IOException("inputOffset negative");
    }
    if (copyLength > bytesOfPatchRemaining) {
      throw new IOException("Output length overrun");
    }
    // The slice stream is closed on every exit path.
    try (InputStream range = new SourceSlice(sourceFile, inputOffset, copyLength).open()) {
      while (copyLength > 0) {
        int readSize = Math.min(copyLength, buffer.length);
        int done = 0;
        // read() may return fewer bytes than asked, so loop until the chunk is full or the stream
        // ends.
        while (done < readSize) {
          int read = range.read(buffer, done, readSize - done);
          if (read == -1) {
            throw new IOException("truncated input stream");
          }
          done += read;
        }
        outputTo.write(buffer, 0, readSize);
        copyLength -= readSize;
      }
    } catch (EOFException e) {
      throw new IOException("patch underrun", e);
    }
  }

  // Accessor for an array-typed field whose elements are of elementType.
  public static <T> OooO00o OooOOOO(Object target, String fieldName, Class<T> elementType) {
    // The null byte[] argument selects the constructor that treats elementType as the array's
    // component type.
    return new OooO00o<>(target, OooO0o(target, fieldName), elementType, null);
  }

  public static <T> void OooOOOo(T value) {
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }
}
