package com.music.player.testing;

import android.app.Application;
import android.app.Instrumentation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The host's device under every test and the start (robolectric.properties): its MediaStore is a device-like one
 * (DeviceMediaStore), set up before the application is created. A start given -Dstart.device=DIR runs on the device
 * that the previous start with that setting kept there (the app's data and the storage), as a second start of the app.
 */
@Implements(Instrumentation.class)
public class ShadowDeviceInstrumentation extends ShadowInstrumentation {
    private static final String KEPT = System.getProperty("start.device");

    @Implementation
    protected void callApplicationOnCreate(Application app) {
        prepareDevice(app);
        app.onCreate();
    }

    static void prepareDevice(Application app) {
        if (KEPT != null) {
            // the device's storage stays where it was (the library holds its paths)
            File storage = new File(KEPT, "storage");
            storage.mkdirs();
            ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
            ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
            copy(new File(KEPT, "data"), app.getDataDir());
        }
        DeviceMediaStore.install();
    }

    /** Keeps the app's data and the device's storage for the next start with -Dstart.device (none without it). */
    public static void keepDevice(Application app) {
        if (KEPT != null) {
            copy(app.getDataDir(), new File(KEPT, "data"));
        }
    }

    private static void copy(File from, File to) {
        File[] files = from.listFiles();
        to.mkdirs();
        for (File file : files == null ? new File[0] : files) {
            File target = new File(to, file.getName());
            try {
                if (file.isDirectory()) {
                    copy(file, target);
                } else {
                    Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
