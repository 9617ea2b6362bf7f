/*
 * Drives home screen music widgets: broadcasts whose action carries the widget prefix go to a
 * thread pool, where handleRemoteIntent either rebuilds RemoteViews or forwards a playback command
 * to the playback service. Subclasses supply only the layout, and views are pushed to every widget
 * of the concrete class. onEnabled registers the instance on the event bus and records it per
 * class, so onDisabled can unregister that same object even though the system may deliver later
 * broadcasts to a new one. A ListShowEvent and onUpdate re-enter onReceive with intents built in
 * this class.
 */
package com.music.player.module.other.appwidget;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.eventbus.ListShowEvent;
import com.music.player.main.RedirectActivity;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import app.core.EventBusHelper;
import app.core.ServiceLauncher;
import app.core.PlayerHolder;
import app.core.AppLog;
import app.core.PendingIntentFactory;
import app.core.ThreadPools;
import app.core.MusicWidgetHelper;
import app.core.EventBusUtils;
import app.core.DeviceCapability;
import app.core.ActionConstants;
import app.core.PermissionHelper;

/**
 * Base provider of the music player home screen widgets.
 */
public abstract class MusicPlayerAppWidgetProvider extends AppWidgetProvider {

    /**
     * Keyed by concrete subclass so each widget style keeps its own registered instance; static
     * because the object that receives onDisabled is not necessarily the one that received
     * onEnabled.
     */
    private static final Map<Class<?>, MusicPlayerAppWidgetProvider> sRegistered = new HashMap<>();


    /**
     * Maps a widget button action to a playback command, for example ACTION_LIKE to
     * ActionConstants.LIKE; any other action maps to an empty string.
     */
    private String toPlaybackAction(String action) {
        if (MusicWidgetHelper.ACTION_BACKWARD.equals(action)) {
            return ActionConstants.BACKWARD;
        } else if (MusicWidgetHelper.ACTION_FORWARD.equals(action)) {
            return ActionConstants.FORWARD;
        } else if (MusicWidgetHelper.ACTION_PLAYPAUSE.equals(action)) {
            return ActionConstants.PLAY_PAUSE;
        } else if (MusicWidgetHelper.ACTION_LIKE.equals(action)) {
            return ActionConstants.LIKE;
        } else {
            return "";
        }
    }

    protected abstract int getLayoutId();

    private void handleRemoteIntent(final Context context, final Intent intent, final String intentAction) {
        boolean updateAppWidget = false;
        // RemoteViews inflates the layout from the named package, so that string must match the
        // package that owns getLayoutId().
        RemoteViews views = new RemoteViews("music.download.free.muiscplayer.offline.mp3player", getLayoutId());

        boolean isPartialUpdateSupported = DeviceCapability.isPartialUpdateSupported();

        // Tapping the widget opens RedirectActivity tagged as a widget start; a non-empty song
        // name on the incoming intent sets has_media_when_app_start to true.
        Intent i = new Intent(MusicPlayerApplication.getContext(), RedirectActivity.class).setData(Uri.parse("click_from_app_widget"));
        i.putExtra("app_start_pos", "widget");
        i.putExtra("extra_direct_to_main", true);
        if (!TextUtils.isEmpty(intent.getStringExtra("key_song_name"))) {
            i.putExtra("has_media_when_app_start", true);
        } else {
            i.putExtra("has_media_when_app_start", false);
        }
        PendingIntent clickIntent = PendingIntentFactory.INSTANCE.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        // When partial updates are unsupported, every action lands here, including button presses,
        // and becomes a full rebuild plus an ACTION_UPDATE request to the playback service rather
        // than a forwarded command.
        if (MusicWidgetHelper.ACTION_UPDATE.equals(intentAction) || !isPartialUpdateSupported) {
            views.setOnClickPendingIntent(R.id.v8, clickIntent);
            MusicWidgetHelper.bindViews(context, views);
            Class<?> serviceClazz = PlaybackProvider.findClass("MusicPlayerAppWidgetProvider");
            Intent intentUpdate = new Intent(context, serviceClazz);
            intentUpdate.setAction(MusicWidgetHelper.ACTION_UPDATE);
            ServiceLauncher.startService(context, intentUpdate, serviceClazz);
            // the full layout is pushed, so no partial update here
            isPartialUpdateSupported = false;
            updateAppWidget = true;
        } else if (MusicWidgetHelper.ACTION_CHECK_PERMISSION.equals(intentAction)) {
            AppLog.logDebug("AppWidgetProvider", "ACTION_WIDGET_CHECK_PERMISSION.canReadStorage() = "
                    + PermissionHelper.hasStoragePermission());
            // Only the click intents are rebound; this branch is reached only when partial updates
            // are supported, so the rest of the widget stays as it is.
            MusicWidgetHelper.bindClickIntents(context, views, clickIntent);
            updateAppWidget = true;
        } else if (MusicWidgetHelper.ACTION_BACKWARD.equals(intentAction)
                || MusicWidgetHelper.ACTION_FORWARD.equals(intentAction)
                || MusicWidgetHelper.ACTION_PLAYPAUSE.equals(intentAction)
                || MusicWidgetHelper.ACTION_LIKE.equals(intentAction)) {
            Uri data = intent.getData();
            intent.getStringExtra("position_source");
            String actionType = intent.getStringExtra("action_type");
            Class<?> serviceClazz = PlaybackProvider.findClass("MusicPlayerAppWidgetProvider#handleRemoteIntent");
            Intent intentUpdate = new Intent(context, serviceClazz);
            intentUpdate.setAction(toPlaybackAction(intentAction));
            // The data tag marks presses from this widget, so the service also receives
            // action_cur_play_pos set to "widget".
            if (data != null && data.toString().equals("click_from_app_widget")) {
                intentUpdate.setData(data);
                intentUpdate.putExtra("action_cur_play_pos", "widget");
            }
            intentUpdate.putExtra("action_type", actionType);
            ServiceLauncher.startService(context, intentUpdate, serviceClazz);
        } else {
            // Other actions that carry the prefix are ignored and leave the widget untouched.
            return;
        }
        if (updateAppWidget) {
            updateWidget(context, views, isPartialUpdateSupported);
        }
    }

    /**
     * Runs on a pool thread; any Throwable, errors included, is reported and swallowed.
     */
    private void handleIntentSafely(final Context context, final Intent intent, final String intentAction) {
        try {
            handleRemoteIntent(context, intent, intentAction);
        } catch (Throwable eIdx) {
            AppLog.reportCaught(eIdx);
        }
    }

    private void updateWidget(Context context, RemoteViews rvs, boolean isPartialUpdate) {
        // getClass() limits the update to widgets of the concrete subclass, for example only the
        // black style.
        ComponentName componentName = new ComponentName(context, this.getClass());
        AppWidgetManager appWidgetManager;
        try {
            appWidgetManager = AppWidgetManager.getInstance(context);
        } catch (Exception eIdx) {
            AppLog.reportCaught(eIdx);
            return;
        }
        try {
            if (isPartialUpdate) {
                // A partial update needs explicit widget ids and merges into existing views; a
                // full update replaces the layout of every widget of the component.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), rvs);
            } else {
                appWidgetManager.updateAppWidget(componentName, rvs);
            }
        } catch (Exception eIdx) {
            AppLog.reportCaught(eIdx);
        }
    }

    @Override
    public void onDisabled(Context context) {
        MusicPlayerAppWidgetProvider registered = sRegistered.remove(getClass());
        // Falls back to this object when nothing was recorded, for example if sRegistered is empty
        // after the process restarted.
        EventBusUtils.unregister(registered != null ? registered : this);
        super.onDisabled(context);
        AppLog.logDebug("AppWidgetProvider", "onDisabled()");

        // onDisabled runs when the last widget of this provider is removed, and the shared player
        // reference is cleared then.
        if (PlayerHolder.instance != null) {
            PlayerHolder.instance = null;
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        AppLog.logDebug("AppWidgetProvider", "onEnabled()");

        EventBusHelper.register(this);
        sRegistered.put(getClass(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListShowEvent event) {
        // Rebinds the click intents whenever a ListShowEvent arrives by sending
        // ACTION_CHECK_PERMISSION through the normal receive path.
        Intent intent = new Intent(MusicWidgetHelper.ACTION_CHECK_PERMISSION);
        onReceive(MusicPlayerApplication.getContext(), intent);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onReceive(final Context context, final Intent intent) {
        AppLog.logDebug("AppWidgetProvider", "onReceive() intent = " +
                (intent != null ? intent.toUri(Intent.URI_INTENT_SCHEME) : "null"));
        if (context == null || intent == null) {
            return;
        }

        final String intentAction = intent.getAction();
        if (intentAction == null) {
            return;
        }

        // Other actions, such as the system widget broadcasts, go to AppWidgetProvider, which
        // dispatches them to onUpdate, onEnabled and onDisabled.
        if (!intentAction.startsWith(MusicWidgetHelper.PREFIX)) {
            super.onReceive(context, intent);
            return;
        }

        // The broadcast returns at once and the RemoteViews work runs on a pool thread.
        ThreadPools.executeTask(() -> handleIntentSafely(context, intent, intentAction));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        AppLog.logDebug("AppWidgetProvider", "onUpdate()");

        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The local call refreshes this provider's widgets; the broadcast then reaches any
        // receiver in the app's package that listens for ACTION_UPDATE.
        onReceive(context, new Intent(MusicWidgetHelper.ACTION_UPDATE));
        Intent intent = new Intent(MusicWidgetHelper.ACTION_UPDATE);
        intent.setPackage("music.download.free.muiscplayer.offline.mp3player");
        context.sendBroadcast(intent);
    }
}
