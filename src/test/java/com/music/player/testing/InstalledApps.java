package com.music.player.testing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import static org.robolectric.Shadows.shadowOf;

/** Another app on the device, as the package manager lists it for the intents it takes. */
public final class InstalledApps {

    private InstalledApps() {
    }

    /** Installs an app, labelled label, whose activity className takes ACTION_SEND of mimeType. */
    public static void addSendTarget(Activity activity, String mimeType, String className, String label) {
        String packageName = className.substring(0, className.lastIndexOf('.'));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = className;
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = packageName;
        app.activityInfo.applicationInfo.nonLocalizedLabel = label;
        app.activityInfo.applicationInfo.labelRes = android.R.string.untitled;
        app.activityInfo.icon = android.R.drawable.sym_def_app_icon;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(mimeType), app);
    }
}
