/*
 * Redraws the player's home-screen widget in response to broadcasts. onReceive drops null
 * contexts, intents and actions, then runs updateWidgetSafely on a ThreadPools task, which reports
 * any Throwable from updateWidget. updateWidget builds fresh RemoteViews and a PendingIntent that
 * opens RedirectActivity, then branches on the action. Init, or a disabled widget, binds default
 * views and starts the widget provider; update fills in title and icons, then loads the cover with
 * Glide; clear rebinds the defaults; any other action does nothing. pushWidgetUpdate sends the
 * views to MusicPlayerAppWidgetProviderBlack widgets, partially or in full, and subclasses can
 * override getLayoutId and getPlayPauseDrawable.
 */
package com.music.player.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.main.RedirectActivity;
import com.music.player.module.base.util.ImageLoaderUtils;
import com.music.player.module.other.appwidget.MusicPlayerAppWidgetProviderBlack;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.AppLog;
import com.bumptech.glide.request.target.SimpleTarget;
import app.core.Build2;
import app.core.CropTransformation;
import app.core.DeviceUtils;
import app.core.DisplayUtils;
import app.core.GlideProvider;
import app.core.GlideRequestBuilder;
import app.core.PendingIntentFactory;
import app.core.MusicWidgetHelper;
import com.bumptech.glide.request.transition.Transition;
import app.core.ServiceLauncher;
import app.core.ThreadPools;
import app.core.PermissionHelper;

public class LpDynamicAppWidgetReceiver extends BroadcastReceiver {
    private static final String TAG = "LpDynamicAppWidgetReceiver";

    private void updateWidget(Context context, Intent intent, String action) {
        int layoutId = getLayoutId();
        RemoteViews views = new RemoteViews("music.download.free.muiscplayer.offline.mp3player", layoutId);
        // Decides how pushWidgetUpdate works: true means a partial update of the existing widget
        // ids, false means a full updateAppWidget.
        boolean widgetEnabled = Build2.isWidgetEnabled();

        // The data string and extras mark the launch as coming from the widget;
        // has_media_when_app_start is true only when the intent carried a non-empty song name.
        Intent startPlayingIntent = new Intent(MusicPlayerApplication.getContext(), RedirectActivity.class).setData(Uri.parse("click_from_app_widget"));

        startPlayingIntent.putExtra("app_start_pos", "widget");
        startPlayingIntent.putExtra("extra_direct_to_main", true);

        String songName = intent.getStringExtra("key_song_name");

        if (!TextUtils.isEmpty(songName)) {
            startPlayingIntent.putExtra("has_media_when_app_start", true);
        } else {
            startPlayingIntent.putExtra("has_media_when_app_start", false);
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, each update rewrites the extras of the same
        // pending intent instead of creating another.
        PendingIntent startPlayingPendingIntent = PendingIntentFactory.instance.getActivity(context, 0, startPlayingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if (MusicWidgetHelper.ACTION_INIT.equals(action) || !widgetEnabled) {
            views.setOnClickPendingIntent(R.id.v8, startPlayingPendingIntent);

            MusicWidgetHelper.bindViews(context, views);

            Class<?> appWidgetProvider = PlaybackProvider.findClass("LarkPlayerAppWidgetProvider");
            Intent intentNew = new Intent(context, appWidgetProvider);
            intentNew.setAction(MusicWidgetHelper.ACTION_INIT);
            ServiceLauncher.startService(context, intentNew, appWidgetProvider);
            // Forces the full updateAppWidget push at the end of the method, since the views were
            // just rebuilt from defaults.
            widgetEnabled = false;
        } else if (MusicWidgetHelper.ACTION_UPDATE.equals(action)) {
            boolean isPlaying = intent.getBooleanExtra("key_is_playing", false);
            boolean isFavorite = intent.getBooleanExtra("key_is_favorite", false);
            boolean hasStopped = intent.getBooleanExtra("key_has_stopped", false);

            AppLog.logInfo(TAG, "ACTION_WIDGET_UPDATE.Permissions.canReadStorage() = " +
                    PermissionHelper.hasStoragePermission());
            boolean isPersonalFm = intent.getBooleanExtra("key_is_played_personalfm", false);
            boolean dislikeEnable = intent.getBooleanExtra("key_isdislike_enable", false);

            MusicWidgetHelper.bindClickIntents(context, views, startPlayingPendingIntent);

            // When playback has stopped or no name was sent, the title view is not set in these
            // RemoteViews.
            if (!hasStopped && songName != null) {
                views.setTextViewText(R.id.a7b, songName);
            }

            views.setImageViewResource(R.id.a1f, getPlayPauseDrawable(isPlaying));
            views.setImageViewResource(R.id.vc, isFavorite ? R.drawable.n7 : R.drawable.n6);
            // In personal FM mode the dislike icon follows dislikeEnable; otherwise it follows
            // night mode, giving one of four drawables.
            int dislikeId = isPersonalFm ? (dislikeEnable ? R.drawable.n5 : R.drawable.n4)
                    : DeviceUtils.isNightMode(context) ? R.drawable.n8 : R.drawable.na;
            views.setImageViewResource(R.id.dq, dislikeId);
            // Text and icons are pushed before the cover loads; the Glide callbacks push the same
            // views object again once the image is known.
            pushWidgetUpdate(context, views, widgetEnabled);

            // A parcelable cover object takes priority, with the URL string as fallback; if both
            // are missing, null is handed to Glide.
            Object songCoverObj = intent.getParcelableExtra("key_song_cover_obj");
            if (songCoverObj == null) {
                songCoverObj = intent.getStringExtra("key_song_cover_url");
            }
            GlideRequestBuilder<Bitmap> builder = GlideProvider.with(MusicPlayerApplication.getContext()).asBitmap().load(songCoverObj);
            // The cover is decoded at 168 by 168 pixels, then cropped and rounded with a 4dp
            // corner radius converted to pixels.
            builder.override(168, 168);
            builder.transformMultiple(new CropTransformation(), new ImageLoaderUtils.RoundCornerTransformation(DisplayUtils.dpToPx(context, 4f)));
            // The anonymous target can capture only effectively final locals, and widgetEnabled
            // may be reassigned above.
            final boolean finalWidgetEnabled = widgetEnabled;
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    try {
                        // A null bitmap falls back to the default cover drawable, so the widget
                        // never keeps an empty image slot.
                        if (resource != null) {
                            views.setImageViewBitmap(R.id.i0, resource);
                        } else {
                            views.setImageViewResource(R.id.i0, R.drawable.ut);
                        }
                        pushWidgetUpdate(context, views, finalWidgetEnabled);
                    } catch (Throwable e) {
                        AppLog.reportCaught(e);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    super.onLoadCleared(placeholder);
                    // On clear, the same default cover is shown as for a null bitmap, and the
                    // views are pushed again.
                    views.setImageViewResource(R.id.i0, R.drawable.ut);
                    pushWidgetUpdate(context, views, finalWidgetEnabled);
                }
            };
            builder.into(target);
            // Returns here because the cover callbacks do their own pushes; the shared push at the
            // end is skipped.
            return;

        } else if (MusicWidgetHelper.ACTION_CLEAR.equals(action)) {
            MusicWidgetHelper.bindViews(context, views);
        } else {
            // Unknown actions return without pushing anything.
            return;
        }
        pushWidgetUpdate(context, views, widgetEnabled);
    }

    private void updateWidgetSafely(Context context, Intent intent, String action) {
        try {
            updateWidget(context, intent, action);
        } catch (Throwable e) {
            AppLog.reportCaught(e);
        }
    }

    /**
     * A partial update merges only the views set here into each id from getAppWidgetIds; a full
     * update replaces the component's whole layout. A failure to get the manager or to push is
     * reported and swallowed.
     */
    private void pushWidgetUpdate(Context context, RemoteViews views, boolean partiallyUpdate) {
        ComponentName componentName = new ComponentName(context, MusicPlayerAppWidgetProviderBlack.class);
        AppWidgetManager appWidgetManager = null;
        try {
            appWidgetManager = AppWidgetManager.getInstance(context);
        } catch (Exception e) {
            AppLog.reportCaught(e);
            return;
        }
        try {
            if (partiallyUpdate) {
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
                appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, views);
            } else {
                appWidgetManager.updateAppWidget(componentName, views);
            }
        } catch (Exception e) {
            AppLog.reportCaught(e);
        }
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        AppLog.logInfo(TAG, "onReceive() intent = "+(intent != null ? intent.toUri(Intent.URI_INTENT_SCHEME) : "null"));
        if (context == null || intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (action == null) {
            return;
        }

        // The work moves off the broadcast thread; the action is read first so the task sees the
        // value that passed the null check.
        ThreadPools.executeTask(() -> updateWidgetSafely(context, intent, action));
    }

    /**
     * Overridable hooks let subclasses change the layout and the play/pause icons without touching
     * updateWidget.
     */
    protected int getLayoutId() {
        return R.layout.pl;
    }

    protected int getPlayPauseDrawable(boolean isPlaying) {
        return isPlaying ? R.drawable.n9 : R.drawable.n_;
    }
}
