package com.music.player.safemode;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.crashlytics.CrashlyticsInitProvider;
import com.music.player.safemode.receiver.SafeModeBroadReceiver;
import com.music.player.safemode.utils.SafeModeSpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.List;
import java.util.Map;

import app.core.SafeModeInitConfig;
import app.core.SensorAnalyticsTracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Safe mode: after five crashed starts (the last one's main-thread crash noted by the crash reporter) the next start
 * runs the fix; the start after it records that the fix held.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeModeControllerTest {

    /** The next start of the app; gives the safe-mode report it sends. */
    private static Map<?, ?> start(Application app) {
        Robolectric.buildContentProvider(CrashlyticsInitProvider.class).create();
        SafeModeController.Companion.getInstance().initialize(app,
                new SafeModeInitConfig(app.getPackageName(), SensorAnalyticsTracker.getTracker()));
        ShadowLooper.idleMainLooper();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent report = sent.get(sent.size() - 1);
        assertEquals("com.music.player.safemode.report", report.getAction());
        assertEquals(SafeModeBroadReceiver.class.getName(), report.getComponent().getClassName());
        return (Map<?, ?>) report.getSerializableExtra("params");
    }

    /** The main thread dies of an uncaught exception; the exit that ends the process is refused to keep the test's JVM. */
    private static void crashMainThread() {
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        Thread main = Thread.currentThread();
        try {
            main.getUncaughtExceptionHandler().uncaughtException(main, new IllegalStateException("crash at start"));
        } catch (SecurityException exit) {
            // the process ends here
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void crashLoopRunsTheFixAndTheNextNormalStartRecordsIt() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        SafeModeSpUtils spUtils = SafeModeSpUtils.INSTANCE;
        // the app's own start (a user's, from the launcher) is watched: counted as a crash until it settles
        assertEquals(1, spUtils.getCrashStartCount());
        assertEquals(0, spUtils.getLastStartupResult());
        // this start is the fifth in a row, counted as a crash until it settles; its main thread crashes
        spUtils.setLastSafeModeStatus(0);
        spUtils.setCrashFixEvent(0);
        spUtils.setCrashStartCount(5);
        spUtils.setLastStartupResult(0);
        spUtils.setPreviousStartCrash(0);
        spUtils.setNeedSaveCrashFlag(true);
        crashMainThread();

        Map<?, ?> report = start(app);
        assertEquals(1, spUtils.getLastSafeModeStatus());
        assertEquals(1, report.get("crash_fix_event"));

        // the fixed start completed normally
        spUtils.setLastStartupResult(2);
        report = start(app);
        assertEquals(2, spUtils.getLastSafeModeStatus());
        assertEquals(2, report.get("crash_fix_event"));
    }
}
