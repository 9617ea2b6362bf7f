/*
 * Loads a native library by name, first from the system library path and, failing that, from a
 * copy pulled out of the installed APK into the app's private "lib" directory. run wraps load and
 * reports through the callback when one is given. load picks the target file and calls extract
 * only when no copy exists yet. extract tries the device's ABIs in preference order and copies the
 * first match.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads one native library of the app: from the system library path, or else copied out of the
 * installed APK (lib/<abi>/lib<name>.so) into the app's files and loaded from there.
 */
class ExtractTask {

    void run(Context context, String library, String version, ResourceInstaller.ResultCallback callback) {
        try {
            load(context, library, version);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Throwable e) {
            // With no callback, every failure surfaces as an UnsatisfiedLinkError; any other
            // throwable is wrapped, with its text as the message.
            if (callback == null) {
                throw e instanceof UnsatisfiedLinkError ? (UnsatisfiedLinkError) e : new UnsatisfiedLinkError(e.toString());
            }
            callback.onError(e);
        }
    }

    private void load(Context context, String library, String version) throws Exception {
        try {
            System.loadLibrary(library);
            return;
        } catch (UnsatisfiedLinkError notOnPath) {
            // fall back to the copy inside the APK
        }
        String fileName = System.mapLibraryName(library);
        // The version suffix keeps copies of different versions apart: library "foo" with version
        // "3" becomes libfoo.so.3. An existing copy is reused without checking its content.
        File target = new File(context.getDir("lib", Context.MODE_PRIVATE),
                version == null ? fileName : fileName + "." + version);
        if (!target.isFile()) {
            extract(context.getApplicationInfo().sourceDir, fileName, target);
        }
        System.load(target.getAbsolutePath());
    }

    private void extract(String apkPath, String fileName, File target) throws Exception {
        try (ZipFile apk = new ZipFile(apkPath)) {
            for (String abi : Build.SUPPORTED_ABIS) {
                ZipEntry entry = apk.getEntry("lib/" + abi + "/" + fileName);
                if (entry == null) {
                    continue;
                }
                // Writing to a .tmp name and then renaming means a half-written copy never sits
                // under the target name that load checks.
                File temp = new File(target.getPath() + ".tmp");
                try (InputStream in = apk.getInputStream(entry); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!temp.renameTo(target)) {
                    temp.delete();
                    throw new IOException("Could not move " + temp + " to " + target);
                }
                return;
            }
        }
        throw new UnsatisfiedLinkError(fileName + " is neither on the library path nor in " + apkPath);
    }
}
