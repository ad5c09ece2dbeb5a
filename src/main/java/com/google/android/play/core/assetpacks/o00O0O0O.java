/*
 * Static helpers for asset pack code: a synchronized, lazily built shared PackLocationSupplier, a
 * SHA-256 fingerprint of a list of files, checks on status codes and on changes between them, and
 * little-endian readers that LocalFileHeaderParser uses to pull the signature, sizes and lengths
 * out of ZIP local file headers.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.util.Base64;

import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.ralvovio.demo.ContextHelper;
import com.ralvovio.demo.PackLocationSupplier;
import com.ralvovio.demo.Throwables;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class o00O0O0O {
    private static PackLocationSupplier OooO00o;

    // Thread-safe method to get or initialize the component
    static synchronized PackLocationSupplier OooO00o(Context context) {
        // The first caller's context builds the instance; later calls return that same instance
        // and ignore their own context.
        if (o00O0O0O.OooO00o == null) {
            PackLocationSupplierBuilder componentBuilder = new PackLocationSupplierBuilder(null);
            n contextModule = new n(ContextHelper.applicationContext(context));
            componentBuilder.OooO0O0(contextModule);
            o00O0O0O.OooO00o = componentBuilder.OooO00o();
        }
        return o00O0O0O.OooO00o;
    }

    // SHA-256 over the contents of all files, as unpadded URL-safe Base64
    static String OooO0O0(List<File> files) throws NoSuchAlgorithmException, IOException {
        MessageDigest digest = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];
        // All files feed one digest in list order with no separators, so reordering the list
        // changes the result, and an empty list gives the hash of zero bytes.
        for (File file : files) {
            InputStream in = new FileInputStream(file);
            try {
                int n;
                do {
                    n = in.read(buffer);
                    if (n > 0) {
                        digest.update(buffer, 0, n);
                    }
                } while (n != -1);
            } catch (Throwable th) {
                try {
                    in.close();
                } catch (Throwable th2) {
                    Throwables.addSuppressed(th, th2);
                }
                throw th;
            }
            in.close();
        }
        return Base64.encodeToString(digest.digest(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static boolean OooO0OO(@AssetPackStatus int packStatus) {
        return packStatus == 1
                || packStatus == 7
                || packStatus == 2
                || packStatus == 3;
    }

    // Whether a change from the given status to the new one should be reported
    static boolean OooO0Oo(@AssetPackStatus int status, @AssetPackStatus int newStatus) {
        // From 5, any different status is reported; 5 to 5 falls through, matches none of the
        // later checks and returns false.
        if (status == 5) {
            if (newStatus != 5) {
                return true;
            } else {
                status = 5;
            }
        }
        // Example: 6 to 3 returns true, while 6 to 5 or 6 to 6 returns false.
        if (status == 6 && newStatus != 6 && newStatus != 5) {
            return true;
        }
        if (status == 4 && newStatus != 4) {
            return true;
        }
        if (status == 3 && (newStatus == 2 || newStatus == 7 || newStatus == 1 || newStatus == 8)) {
            return true;
        }
        // Any other starting status, such as 1, 7 or 8, returns false whatever the new status is.
        return status == 2 && (newStatus == 1 || newStatus == 8);
    }

    public static boolean OooO0o(@AssetPackStatus int packStatus) {
        return packStatus == 5
                || packStatus == 6
                || packStatus == 4;
    }

    // Reads an unsigned little-endian 32-bit value
    static long OooO0o0(byte[] data, int offset) {
        int byte1 = (data[offset] & 255);
        int byte2 = (data[offset + 1] & 255) << 8;
        int byte3 = (data[offset + 2] & 255) << 16;
        int upper = (data[offset + 3] & 255) << 24;
        // Masking with 0xFFFFFFFFL keeps values that have the top bit set positive: bytes FF FF FF
        // FF give 4294967295, not -1.
        return (((long)((((byte1 | byte2) | byte3) | upper))) & 0xFFFFFFFFL);
    }

    // Reads an unsigned little-endian 16-bit value
    static int OooO0oO(byte[] data, int offset) {
        int low = (data[offset] & 255);
        int high = (data[offset + 1] & 255) << 8;
        // Example: bytes 0x34 then 0x12 give 0x1234, which is 4660.
        return low | high;
    }

    public static boolean OooO0oo(@AssetPackStatus int packStatus) {
        return packStatus == 2
                || packStatus == 7
                || packStatus == 3;
    }
}
