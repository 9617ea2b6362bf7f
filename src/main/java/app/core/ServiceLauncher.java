package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts the playback services from receivers, widgets and the player itself. From API 26 an app
 * in the background may only start a service as a foreground service; such a start is marked
 * with "extra_is_foreground_service", which tells the service to call startForeground
 * (shouldStartForeground). A start the system refuses is reported, not thrown.
 */
public final class ServiceLauncher {
    public static final String EXTRA_FOREGROUND = "extra_is_foreground_service";

    private ServiceLauncher() {
    }

    public static void launchService(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && (ActivityTracker2.isInBackground() || intent.getBooleanExtra(EXTRA_FOREGROUND, false))) {
                intent.putExtra(EXTRA_FOREGROUND, true);
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (RuntimeException e) {
            AppLog.reportCaught(e);
        }
    }

    /** As launchService; an intent without a component is sent to serviceClass. */
    public static void launchService(Context context, Intent intent, Class<?> serviceClass) {
        if (intent.getComponent() == null && serviceClass != null) {
            intent.setClass(context, serviceClass);
        }
        launchService(context, intent);
    }

    public static void startService(Context context, Intent intent, Class<?> serviceClass) {
        launchService(context, intent, serviceClass);
    }

    public static boolean shouldStartForeground(Intent intent) {
        return intent != null && intent.getBooleanExtra(EXTRA_FOREGROUND, false);
    }
}
