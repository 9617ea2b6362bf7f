/*
 * Records startup milestone timestamps and turns them into durations that are reported and logged.
 * recordTimestamp stores a start time per event type. endTiming measures from that start to now,
 * and also from the multidex start to now, then reports through WatchDogReporter when all three
 * values are positive and logs through TimingLog. register hooks the launch callbacks and posts
 * the boot detector. endTiming does nothing until the application-create time is recorded, and the
 * main-content events chain from one another, so they must end in order.
 */
package app.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.music.player.feature.ads.impl.appopen.helper.AppOpenAdHelper;

public class TimingTracker {
    private static final LaunchTracker activityCallbacks = new LaunchTracker();
    private static long applicationCreateTime;
    private static boolean bootReported;
    private static boolean enabled = true;
    private static long mainActivityCreateTime;
    private static long mainActivityResumeTime;
    /**
     * Stamped when the resume event ends and used as the start of the main-content-show
     * measurement.
     */
    private static long mainActivityResumedMark;
    /**
     * Stamped when the main-content-show event ends and used as the start of the
     * main-content-visible measurement.
     */
    private static long mainContentShownTime;
    private static long mainFragmentCreateTime;
    private static long mediaScanTime;
    /**
     * Only beginTiming sets this, and only for the multidex event.
     */
    private static long multidexEndTime;
    private static long multidexStartTime;
    /**
     * Built from the same callbacks instance that register installs, so the detector and the
     * lifecycle tracking share one view of the launch.
     */
    private static final BootStartDetector postLaunchTask = new BootStartDetector(activityCallbacks);
    private static long splashAdExposureTime;
    private static long splashAdLoadTime;

    public static void endTiming(String eventType, boolean isForeground) {
        boolean isMainContent = false;
        boolean isAsyncEvent;
        // Multidex and application events always pass; the others pass only when the detector has
        // not flagged an invalid launch. All of them need applicationCreateTime above zero, so
        // resetApplicationCreateTime silences every later call.
        if (("multidex_install_time".equals(eventType) || "application_create_time".equals(eventType) || !postLaunchTask.isInvalidLaunch()) && applicationCreateTime > 0) {
            long currentTime = System.currentTimeMillis();
            long startTime = 0;
            switch (eventType) {
                case "application_create_time":
                    startTime = applicationCreateTime;
                    isAsyncEvent = false;
                    break;
                case "splash_ad_load_time":
                    startTime = splashAdLoadTime;
                    isAsyncEvent = true;
                    break;
                case "splash_ad_exposure_time":
                    startTime = splashAdExposureTime;
                    isAsyncEvent = true;
                    break;
                case "media_scan_time":
                    startTime = mediaScanTime;
                    isAsyncEvent = true;
                    break;
                case "main_activity_create_time":
                    startTime = mainActivityCreateTime;
                    isAsyncEvent = false;
                    break;
                case "multidex_install_time":
                    startTime = multidexStartTime;
                    isAsyncEvent = false;
                    break;
                case "main_fragment_create_time":
                    startTime = mainFragmentCreateTime;
                    isAsyncEvent = false;
                    break;
                case "main_activity_resume_time":
                    startTime = mainActivityResumeTime;
                    // Chained events: ending resume stamps the start for show, and ending show
                    // stamps the start for visible. If they end out of order, startTime is 0 or
                    // stale.
                    mainActivityResumedMark = currentTime;
                    isAsyncEvent = true;
                    isMainContent = true;
                    break;
                case "main_content_visible_time":
                    startTime = mainContentShownTime;
                    isAsyncEvent = false;
                    isMainContent = true;
                    break;
                case "main_content_show_time":
                    startTime = mainActivityResumedMark;
                    mainContentShownTime = currentTime;
                    isAsyncEvent = false;
                    isMainContent = true;
                    break;
                // Unknown event types keep startTime at 0, so they are never reported, only
                // logged.
                default:
                    isAsyncEvent = false;
                    break;
            }
            long duration = currentTime - startTime;
            if ("multidex_install_time".equals(eventType)) {
                // Multidex uses the span recorded by beginTiming, not now: a start at 1000 and an
                // end at 1250 give 250 whenever endTiming runs.
                duration = multidexEndTime - multidexStartTime;
            }
            long totalDuration = currentTime - multidexStartTime;
            
            // Example: application start 1000, multidex start 900, now 1400 gives duration 400 and
            // total 500, so the event is reported.
            if (startTime > 0 && duration > 0 && totalDuration > 0) {
                // Ad readiness is sampled at the moment of reporting.
                boolean isAdReady = AppOpenAdHelper.INSTANCE.isAdReady();
                WatchDogReporter.reportDuration(eventType, duration, totalDuration, isMainContent, bootReported, isAsyncEvent, isForeground, isAdReady);
            }
            // Logging runs whenever the gate passes, even if the report above was skipped.
            TimingLog.log(eventType, totalDuration, duration, true);
        }
    }

    public static void beginTiming(String eventType, boolean isStart) {
        if ("multidex_install_time".equals(eventType)) {
            multidexEndTime = System.currentTimeMillis();
        }
        // Logged with zero durations and a false flag to mark a begin rather than an end.
        TimingLog.log(eventType, 0, 0, false);
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(activityCallbacks);
        // Posting to the main looper runs the detector after the current main-thread work finishes
        // instead of right away.
        new Handler(Looper.getMainLooper()).post(postLaunchTask);
    }

    public static void recordTimestamp(String eventType) {

        // Types without a case here, such as the main-content events, are only passed to
        // TimingLog; their starts are stamped inside endTiming.
        switch (eventType) {
            case "application_create_time":
                applicationCreateTime = System.currentTimeMillis();
                break;
            case "splash_ad_load_time":
                splashAdLoadTime = System.currentTimeMillis();
                break;
            case "splash_ad_exposure_time":
                splashAdExposureTime = System.currentTimeMillis();
                break;
            case "media_scan_time":
                mediaScanTime = System.currentTimeMillis();
                break;
            case "main_activity_create_time":
                mainActivityCreateTime = System.currentTimeMillis();
                break;
            case "multidex_install_time":
                multidexStartTime = System.currentTimeMillis();
                break;
            case "main_fragment_create_time":
                mainFragmentCreateTime = System.currentTimeMillis();
                break;
            case "main_activity_resume_time":
                mainActivityResumeTime = System.currentTimeMillis();
                break;
        }
        TimingLog.record(eventType);

    }

    public static void resetApplicationCreateTime() {
        applicationCreateTime = 0;
    }

    public static long getLaunchDuration() {
        // Example: application created at 1000 and main activity at 1800 give 800; an unset
        // timestamp counts as 0.
        return mainActivityCreateTime - applicationCreateTime;
    }

    public static long getApplicationCreateTime() {
        return applicationCreateTime;
    }

    public static long getMultidexStartTime() {
        return multidexStartTime;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
