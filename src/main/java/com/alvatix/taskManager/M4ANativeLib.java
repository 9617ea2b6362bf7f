/*
 * Reads and writes M4A metadata through native methods, using the library that the static
 * initializer installs once on first use of the class. If installation throws, supported stays
 * false, and the load methods then return null without calling native code. Every native call sits
 * in a catch-all block, so a failure gives null or false to the caller instead of an exception.
 * Two helpers convert between Bitmap objects and PNG byte arrays.
 */
package com.alvatix.taskManager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.core.AppContext;
import app.core.ResourceInstaller;

public class M4ANativeLib {
    private static final String TAG = "M4ANativeLib";
    private static final String LIB_NAME = "mp3cvt_v2";

    /**
     * Becomes true only after ResourceInstaller.install returns without throwing, and nothing
     * resets it.
     */
    private static boolean supported = false;

    private static native MediaMetadataCompat.Builder readM4aMetadata(String path);
    private static native MediaMetadataCompat.Builder readM4aMetadataByFD(int fd);
    private static native boolean writeM4aMetadata(String path, MediaMetadataCompat metadata);

    static {
        // Catching Throwable keeps a failed install from breaking class initialization, so the
        // class stays usable with supported false.
        try {
            ResourceInstaller.install(AppContext.getContext(), LIB_NAME);
            supported = true;
        } catch (Throwable e) {
            e.toString();
            e.printStackTrace();
        }

        new StringBuilder().append("support:").append(supported);
    }

    /**
     * Returns null when the library is unsupported, the path is null or empty, the native reader
     * returns no builder, or the call throws.
     */
    public static MediaMetadataCompat loadM4aMetadata(String path) {
        if (!isSupported()) {
            return null;
        }

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        try {
            long startAt = System.currentTimeMillis();

            MediaMetadataCompat.Builder m = readM4aMetadata(path);

            long usedTime = System.currentTimeMillis() - startAt;
            new StringBuilder().append("[loadM4aMetadata] success = ").append(m != null);
            String.format("[loadM4aMetadata] timeUsed = %d ms", usedTime);
            // The native side returns a builder, and it is built here into immutable metadata.
            return m == null ? null : m.build();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the path variant, the descriptor is passed to native code unchecked.
     */
    public static MediaMetadataCompat loadM4aMetadataByFd(int fd) {
        if (!isSupported()) {
            return null;
        }

        try {
            long startAt = System.currentTimeMillis();

            MediaMetadataCompat.Builder m = readM4aMetadataByFD(fd);

            long usedTime = System.currentTimeMillis() - startAt;
            new StringBuilder().append("[loadM4aMetadata] success = ").append(m != null);
            String.format("[loadM4aMetadata] timeUsed = %d ms", usedTime);
            return m == null ? null : m.build();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     *
     * @return true(success), false(failed)
     */
    public static boolean storeM4aMetadata(String path, MediaMetadataCompat metadata) {
        // Rejects a null or empty path and null metadata. There is no isSupported check, so an
        // error from the native call is caught below and reported as false.
        if (TextUtils.isEmpty(path) || metadata == null) {
            return false;
        }

        try {
            long startAt = System.currentTimeMillis();

            boolean flag = writeM4aMetadata(path, metadata);

            long usedTime = System.currentTimeMillis() - startAt;
            new StringBuilder().append("[storeM4aMetadata] success = ").append(flag);
            String.format("[storeM4aMetadata] timeUsed = %d ms", usedTime);
            return flag;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. Returns null when the bitmap is
     * null or compression fails.
     */
    public static byte[] getBitmapByteArray(Bitmap bm) {
        if (bm == null) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = null;
        if (bm.compress(Bitmap.CompressFormat.PNG, 100, out)) {
            bytes = out.toByteArray();
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * There is no null check, so a null array throws NullPointerException at bytes.length. Data
     * that cannot be decoded makes BitmapFactory return null.
     */
    public static Bitmap createBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static boolean isSupported() {
        return supported;
    }
}
