/*
 * Builds the look and click behavior of a music player's home-screen widget. All action strings
 * share a prefix from FormatUtils, and createPendingIntent wraps one action in an intent aimed at
 * the widget provider class. bindViews sets fixed icons and the app name. bindClickIntents wires
 * four buttons, each to its own action only when overlay permission is granted; otherwise each
 * gets the caller's root intent.
 */
package app.core;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.music.player.module.other.appwidget.MusicPlayerAppWidgetProviderBlack;

import music.download.free.muiscplayer.offline.mp3player.R;

public class MusicWidgetHelper {

    /**
     * Each action below is this prefix followed by a fixed suffix, so every action changes if the
     * prefix changes.
     */
    public static final String PREFIX = FormatUtils.withPrefix("widget.");

    public static final String ACTION_INIT = PREFIX + "INIT";
    public static final String ACTION_UPDATE = PREFIX + "UPDATE";
    public static final String ACTION_CHECK_PERMISSION = PREFIX + "CHECK_PERMISSION";
    public static final String ACTION_UPDATE_COVER = PREFIX + "UPDATE_COVER";
    public static final String ACTION_CLEAR = PREFIX + "CLEAR";

    public static final String ACTION_BACKWARD = PREFIX + "BACKWARD";
    public static final String ACTION_FORWARD = PREFIX + "FORWARD";
    public static final String ACTION_PLAYPAUSE = PREFIX + "PLAYPAUSE";
    public static final String ACTION_LIKE = PREFIX + "LIKE";

    public static PendingIntent createPendingIntent(Context context, String action) {
        String packageName = context.getApplicationContext().getPackageName();
        // Intents built here differ only in their action, because the package, component and fixed
        // data Uri are the same on every call.
        Intent intent = new Intent(action)
                .setData(Uri.parse("click_from_app_widget"))
                .setPackage(packageName)
                .setComponent(new ComponentName(context, getWidgetClass()));
        return PendingIntentFactory.INSTANCE.create(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void bindViews(Context context, RemoteViews views) {
        views.setImageViewResource(R.id.i0, R.drawable.ut);
        views.setImageViewResource(R.id.vc, R.drawable.n6);
        views.setImageViewResource(R.id.dq, R.drawable.na);
        views.setImageViewResource(R.id.a1f, R.drawable.n_);
        // On tablets this view gets the same drawable as the view set two lines above.
        views.setImageViewResource(R.id.oj, !DeviceUtils.isTablet(context) ? R.drawable.n8 : R.drawable.na);
        // The title comes from the app_name string in the com.android.crashx resources, not from
        // this app's R.
        views.setTextViewText(R.id.a7b, context.getString(com.android.crashx.R.string.app_name));
    }

    /**
     * Binds the buttons with click actions onto the widget.
     */
    public static void bindClickIntents(Context context, RemoteViews views, PendingIntent root) {
        // Without overlay permission every button falls back to root, so a tap runs the caller's
        // intent instead of a player action.
        views.setOnClickPendingIntent(R.id.a1f, PermissionHelper.hasOverlayPermission(context) ? createPendingIntent(context, ACTION_PLAYPAUSE) : root);
        views.setOnClickPendingIntent(R.id.oj, PermissionHelper.hasOverlayPermission(context) ? createPendingIntent(context, ACTION_FORWARD) : root);
        views.setOnClickPendingIntent(R.id.vc, PermissionHelper.hasOverlayPermission(context) ? createPendingIntent(context, ACTION_LIKE) : root);
        views.setOnClickPendingIntent(R.id.dq, PermissionHelper.hasOverlayPermission(context) ? createPendingIntent(context, ACTION_BACKWARD) : root);
    }

    private static Class getWidgetClass() {
        return MusicPlayerAppWidgetProviderBlack.class;
    }

}
