package com.music.player.testing;

import android.app.Application;
import android.app.Instrumentation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The host's device under every test and the start (robolectric.properties): its MediaStore is a device-like one
 * (DeviceMediaStore), set up before the application is created, and it has a messaging app and a gallery
 * (InstalledApps). A start
 * given -Dstart.device=DIR runs on the device that the previous start with that setting kept there (the app's data, the
 * storage and the permissions granted, overlay included), as a second start of the app. It reports the network
 * country "us", as a phone does.
 */
@Implements(Instrumentation.class)
public class ShadowDeviceInstrumentation extends ShadowInstrumentation {
    @Implementation
    protected void callApplicationOnCreate(Application app) {
        prepareDevice(app);
        app.onCreate();
    }

    static void prepareDevice(Application app) {
        // a device ends an earlier start's process with its threads, the host's JVM keeps them (an earlier test's
        // player, its pools): an exception that ends one is printed, not handed to this start's crash handler,
        // whose System.exit would end the host's JVM for a process that is gone
        for (Thread earlier : Thread.getAllStackTraces().keySet()) {
            if (earlier != Thread.currentThread()) {
                earlier.setUncaughtExceptionHandler((thread, e) -> {
                    System.err.print("a thread of an earlier start ended, in " + thread.getName() + ": ");
                    e.printStackTrace();
                });
            }
        }
        String kept = System.getProperty("start.device");
        if (kept != null) {
            // the device's storage stays where it was (the library holds its paths)
            File storage = new File(kept, "storage");
            storage.mkdirs();
            ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
            ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
            // the permissions the user granted on this device stay granted
            File granted = new File(kept, "permissions");
            try {
                if (granted.exists()) {
                    org.robolectric.Shadows.shadowOf(app).grantPermissions(
                            Files.readAllLines(granted.toPath()).toArray(new String[0]));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // and so does "draw over other apps", once turned on in the system's overlay settings
            if (new File(kept, "overlay").exists()) {
                org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
            }
        }
        // a phone reports the country of its network (the app reads it as the user's region)
        org.robolectric.Shadows.shadowOf((android.telephony.TelephonyManager)
                app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setNetworkCountryIso("us");
        // a device's storage has free space (Robolectric's reports none, and downloads pre-allocate)
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
        DeviceMediaStore.install();
        InstalledApps.installMessaging(app);
        InstalledApps.installGallery(app);
    }

    /** The user allows permissions: the device grants them and, kept in DIR, keeps them granted for the next starts. */
    public static void grant(Application app, String... permissions) {
        org.robolectric.Shadows.shadowOf(app).grantPermissions(permissions);
        String kept = System.getProperty("start.device");
        if (kept != null) {
            try {
                java.util.Set<String> all = new java.util.LinkedHashSet<>();
                File granted = new File(kept, "permissions");
                if (granted.exists()) {
                    all.addAll(Files.readAllLines(granted.toPath()));
                }
                all.addAll(java.util.Arrays.asList(permissions));
                Files.write(granted.toPath(), all);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The user turns "draw over other apps" on in the system's settings: kept in DIR for the next starts. */
    public static void allowOverlay() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        String kept = System.getProperty("start.device");
        if (kept != null) {
            try {
                new File(kept, "overlay").createNewFile();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * A kept device's app data is DIR/data itself, at one path from start to start as on a device (the app keeps
     * absolute paths of its files: a custom theme's picture), in place before the app's code runs
     * (ShadowHostApplication.callAttach).
     */
    static void useKeptData(android.content.Context appContext) {
        String kept = System.getProperty("start.device");
        if (kept != null) {
            File data = new File(kept, "data");
            data.mkdirs();
            Object apk = ReflectionHelpers.getField(appContext, "mPackageInfo");
            android.content.pm.ApplicationInfo info = ReflectionHelpers.getField(apk, "mApplicationInfo");
            info.dataDir = info.credentialProtectedDataDir = data.getPath();
            ReflectionHelpers.setField(apk, "mDataDir", info.dataDir);
            ReflectionHelpers.setField(apk, "mDataDirFile", data);
            ReflectionHelpers.setField(apk, "mCredentialProtectedDataDirFile", data);
        }
    }

    /** Keeps the app's data and the device's storage for the next start with -Dstart.device (none without it). */
    public static void keepDevice(Application app) {
        String kept = System.getProperty("start.device");
        if (kept != null) {
            copy(app.getDataDir(), new File(kept, "data"));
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
