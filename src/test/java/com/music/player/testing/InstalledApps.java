package com.music.player.testing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import static org.robolectric.Shadows.shadowOf;

/** Another app on the device, as the package manager lists it for the intents it takes. */
public final class InstalledApps {

    private InstalledApps() {
    }

    /**
     * The device's messaging app (a phone has one), as every start and test finds it installed: its activity takes
     * ACTION_SEND and ACTION_SEND_MULTIPLE of any type, so share pop-ups list it as "Messages".
     */
    static void installMessaging(Application app) {
        PackageInfo messaging = new PackageInfo();
        messaging.packageName = "com.example.messages";
        messaging.applicationInfo = new ApplicationInfo();
        messaging.applicationInfo.packageName = messaging.packageName;
        messaging.applicationInfo.nonLocalizedLabel = "Messages";
        shadowOf(app.getPackageManager()).installPackage(messaging);
        ComponentName send = new ComponentName(messaging.packageName, "com.example.messages.SendActivity");
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(send);
        info.nonLocalizedLabel = "Messages";
        info.labelRes = android.R.string.untitled;
        info.icon = android.R.drawable.sym_def_app_icon;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addAction(Intent.ACTION_SEND_MULTIPLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(send, filter);
    }
}
