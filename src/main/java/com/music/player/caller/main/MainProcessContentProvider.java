/*
 * Serves cross-process requests through ContentProvider.call. Both call overloads hand the method
 * name and extras to handleCall, which matches the name against fixed strings and unpacks
 * arguments under per-method keys. It then forwards them to a MainProcessBinder kept for the
 * provider's lifetime. Results, where a method has one, return under "KEY_RESULT". The query,
 * insert, update, delete and getType operations are inert, returning null or 0. A handler that
 * throws is reported through AppLog, and the caller still receives a Bundle.
 */
package com.music.player.caller.main;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.player.feature.main.MainProcessService;
import com.music.player.media.MediaWrapper;

import java.util.ArrayList;

import app.core.AppLog;
import app.core.C2mdForwarder;
import app.core.DebugLogger;
import app.core.ReceiverRegistry;
import app.core.SimpleAdLoadListener;

/**
 * 根据远程调用 指定具体操作逻辑
 */
public class MainProcessContentProvider extends ContentProvider {
    /**
     * Created with the provider and shared by every request, so all remote calls reach the same
     * binder instance.
     */
    private final MainProcessService.MainProcessBinder binder = new MainProcessService.MainProcessBinder();

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * The result Bundle is created before dispatch. An unrecognised method name, a method without
     * a result, or a handler that throws therefore yields an empty Bundle rather than null.
     */
    private Bundle handleCall(@NonNull String method, @Nullable Bundle extras) {
        DebugLogger.log("MainProcessContentProvider", "handleCall method:" + method + " extras: ", extras);
        Bundle bundle = new Bundle();
        // A null extras is replaced so the reads below need no null checks; missing keys then read
        // as null, false or 0.
        if (extras == null) {
            extras = new Bundle();
        }
        try {
            if (TextUtils.equals("getMediaItemOnCache", method)) {
                // Set before reading MediaWrapper parcelables so the Bundle unparcels them with
                // the app's class loader; without it, unmarshalling a custom Parcelable sent from
                // another process can fail with a class-not-found error.
                extras.setClassLoader(MediaWrapper.class.getClassLoader());
                MediaWrapper mediaWrapper = extras.getParcelable("mediaWrapper");
                MediaWrapper item = binder.getMediaItemOnCache(mediaWrapper);
                bundle.putParcelable("KEY_RESULT", item);
            } else if (TextUtils.equals("appendPlaylistItems", method)) {
                extras.setClassLoader(MediaWrapper.class.getClassLoader());
                String playlistName = extras.getString("playlistName");
                ArrayList<MediaWrapper> medias = extras.getParcelableArrayList("medias");
                // The "clearList" flag becomes the binder's force argument and reads as false when
                // absent.
                Boolean force = extras.getBoolean("clearList");
                // The cover URL travels under the key "source".
                String coverUrl = extras.getString("source");
                boolean result = binder.appendPlaylistItems(playlistName, medias, force, coverUrl);
                bundle.putBoolean("KEY_RESULT", result);
            } else if (TextUtils.equals("getPlaylistMedias", method)) {
                String playlistName = extras.getString("playlistName");
                // A missing pageIndex reads as 0, which is passed on as is.
                int pageIndex = extras.getInt("pageIndex");
                bundle.putParcelable("KEY_RESULT", binder.getPlaylistMedias(playlistName, pageIndex));
            } else if (TextUtils.equals("getMediaItem", method)) {
                // Uri is a framework class, so no class loader is set before reading it.
                Uri uri = extras.getParcelable("uri");
                MediaWrapper media = binder.getMediaItem(uri);
                bundle.putParcelable("KEY_RESULT", media);
            } else if (TextUtils.equals("updateMediaItemTime", method)) {
                Uri uri = extras.getParcelable("uri");
                long time = extras.getLong("time");
                binder.updateMediaItemTime(uri, time);
            } else if (TextUtils.equals("updateMediaItemLength", method)) {
                Uri uri = extras.getParcelable("uri");
                long length = extras.getLong("length");
                binder.updateMediaItemLength(uri, length);
            } else if (TextUtils.equals("updateMediaItemFavorite", method)) {
                extras.setClassLoader(MediaWrapper.class.getClassLoader());
                MediaWrapper mediaWrapper = extras.getParcelable("mediaWrapper");
                boolean favorite = extras.getBoolean("favorite");
                binder.updateMediaItemFavorite(mediaWrapper, favorite);
            } else if (TextUtils.equals("updateMediaItemPlayCount", method)) {
                extras.setClassLoader(MediaWrapper.class.getClassLoader());
                MediaWrapper mediaWrapper = extras.getParcelable("mediaWrapper");
                // The "autoPlay" flag is what decides whether the play count is incremented.
                boolean incrementPlayCount = extras.getBoolean("autoPlay");
                binder.updateMediaItemPlayCount(mediaWrapper, incrementPlayCount);
            } else if (TextUtils.equals("checkPlayMediaWrapperList", method)) {
                extras.setClassLoader(MediaWrapper.class.getClassLoader());
                MediaWrapper mediaWrapper = extras.getParcelable("mediaWrapper");
                ArrayList<MediaWrapper> medias = extras.getParcelableArrayList("medias");
                bundle.putBoolean("KEY_RESULT", binder.checkPlayMediaWrapperList(mediaWrapper, medias));
            } else if (TextUtils.equals("getLocalAudioItems", method)) {
                int pageIndex = extras.getInt("pageIndex");
                bundle.putParcelable("KEY_RESULT", binder.getLocalAudioItems(pageIndex));
            } else if (TextUtils.equals("eventBusPostEvent", method)) {
                // The event stays packed as a Bundle; decoding it is left to the binder.
                Bundle eventBundle = extras.getBundle("eventBundle");
                boolean sticky = extras.getBoolean("isSticky");
                binder.eventBusPostEvent(eventBundle, sticky);
            } else if (TextUtils.equals("partitionSendMediaList", method)) {
                extras.setClassLoader(MediaWrapper.class.getClassLoader());
                ArrayList<MediaWrapper> medias = extras.getParcelableArrayList("medias");
                String name = extras.getString("key");
                binder.partitionSendMediaList(medias, name);
            } else if (TextUtils.equals("trackEvent", method)) {
                String eventName = extras.getString("eventName");
                String properties = extras.getString("eventProperty");
                // A NullPointerException here is rethrown carrying the event name and properties,
                // so the report made by the outer catch shows which event failed.
                try {
                    binder.trackEvent(eventName, properties);
                } catch (NullPointerException e) {
                    throw new NullPointerException(eventName + ":" + properties + "|" + e.getMessage());
                }
            } else if (TextUtils.equals("trackScreenView", method)) {
                // Screen views reuse the "eventName" and "eventProperty" keys of trackEvent.
                String screenName = extras.getString("eventName");
                String properties = extras.getString("eventProperty");
                binder.trackScreenView(screenName, properties);
            } else if (TextUtils.equals("showPlaySimultaneouslyDialog", method)) {
                binder.showPlaySimultaneouslyDialog();
            } else if (TextUtils.equals("showAdForVideoPlayerActivity", method)) {
                // The caller puts its SimpleAdLoadListener's binder under KEY_REMOTECALLBACK, and
                // asInterface wraps it so the binder's results reach the caller across processes.
                IBinder callbackBinder = extras.getBinder("KEY_REMOTECALLBACK");
                SimpleAdLoadListener listener = SimpleAdLoadListener.Stub.asInterface(callbackBinder);
                binder.showAdForVideoPlayerActivity(listener);
            } else if (TextUtils.equals("loadInterstitialAdForVideoPlayerActivity", method)) {
                IBinder callbackBinder = extras.getBinder("KEY_REMOTECALLBACK");
                SimpleAdLoadListener listener = SimpleAdLoadListener.Stub.asInterface(callbackBinder);
                binder.loadInterstitialAdForVideoPlayerActivity(listener);
            } else if (TextUtils.equals("loadAdForVideoPlayerActivity", method)) {
                binder.loadAdForVideoPlayerActivity();
            } else if (TextUtils.equals("doPauseByAdForVideoPlayerActivity", method)) {
                binder.doPauseByAdForVideoPlayerActivity();
            } else if (TextUtils.equals("setAudioSessionId", method)) {
                int audioSessionId = extras.getInt("audioSessionId");
                binder.setAudioSessionId(audioSessionId);
            } else if (TextUtils.equals("forwardC2mdReceiver", method)) {
                // The whole extras Bundle becomes the extras of a fresh Intent with no action or
                // component, which is then handed to the forwarder with this provider's context.
                Intent intent = new Intent();
                intent.putExtras(extras);
                C2mdForwarder.forward(getContext(), intent);
            } else if (TextUtils.equals("forward_media_scanner_receiver", method)) {
                Intent intent = new Intent();
                intent.putExtras(extras);
                ReceiverRegistry.getInstance().handleIntent(getContext(), intent);
            }
        } catch (Exception e) {
            // Failures are reported rather than thrown, so the remote caller never sees the
            // exception and gets whatever was put in the result Bundle before it.
            AppLog.reportCaught(e);
        }
        return bundle;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String authority, @NonNull String method, @Nullable String arg,
                       @Nullable Bundle extras) {
        // Both overloads ignore arg, and this one also ignores authority; every input comes in
        // extras.
        return handleCall(method, extras);
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        return handleCall(method, extras);
    }
}
