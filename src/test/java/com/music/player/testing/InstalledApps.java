package com.music.player.testing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import static org.robolectric.Shadows.shadowOf;

/** The other apps on the device, as the package manager lists them for the intents they take. */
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

    /** The device's gallery app, "Gallery": its picker takes ACTION_PICK and ACTION_GET_CONTENT of images and videos. */
    public static final ComponentName GALLERY = new ComponentName("com.example.gallery", "com.example.gallery.PickActivity");

    static void installGallery(Application app) {
        PackageInfo gallery = new PackageInfo();
        gallery.packageName = GALLERY.getPackageName();
        gallery.applicationInfo = new ApplicationInfo();
        gallery.applicationInfo.packageName = gallery.packageName;
        gallery.applicationInfo.nonLocalizedLabel = "Gallery";
        shadowOf(app.getPackageManager()).installPackage(gallery);
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(GALLERY);
        info.nonLocalizedLabel = "Gallery";
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addAction(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
            filter.addDataType("video/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(GALLERY, filter);
    }

    /**
     * The gallery's answer to a pick: the user taps the first picture it shows, the newest image of the device's
     * MediaStore (the storage's pictures), whose content uri comes back as the result's data; null with none there.
     */
    public static android.net.Uri pickPicture(Application app) {
        android.net.Uri images = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (android.database.Cursor c = app.getContentResolver().query(images, new String[]{"_id"}, null, null,
                android.provider.MediaStore.MediaColumns.DATE_MODIFIED + " DESC, _id DESC")) {
            return c != null && c.moveToFirst() ? android.content.ContentUris.withAppendedId(images, c.getLong(0)) : null;
        }
    }
}
