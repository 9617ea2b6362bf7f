/*
 * Bound service that exposes main-process operations to other processes through an AIDL binder.
 * Each binder method writes a debug log line and forwards to a main-process singleton such as
 * MediaRepository, EventBus, SensorAnalyticsTracker or VideoPlayerViewModel. Binder calls arrive
 * on binder threads, so audio-effect, ad, pause and scan work is posted with
 * ThreadPools.runOnMainThread, and those methods return before the work runs. Large media lists
 * cross the boundary in pieces. partitionSendMediaList stores chunks under a method label, and a
 * later call using the same label reads them back through MediaListTransfer.collect. In the other
 * direction, MediaListTransfer.slice pages a list loaded on demand.
 */
package com.music.player.feature.main;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.music.player.feature.player.entity.MediaListPageResult;
import com.music.player.feature.scan.ScanUtils;
import com.music.player.gui.dialogs.PlaySimultaneouslyDialog;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.util.PermissionUtilKt;
import com.music.player.module.video.player.VideoPlayerViewModel;
import com.alvatix.exoplayer.impl.VideoPlayInfo;
import com.alvatix.util.ToastUtil;

import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.ActivityTracker2;
import app.core.AppLog;
import app.core.AudioEffectsManager;
import app.core.DebugLog;
import app.core.EventBus;
import app.core.Logger2;
import app.core.MediaListTransfer;
import app.core.MediaUtils;
import app.core.NetworkUtils2;
import app.core.SensorAnalyticsTracker;
import app.core.SimpleAdLoadListener;
import app.core.ThreadPools;

public class MainProcessService extends Service {

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // Each bind gets a new binder, but the binder has no fields, so all instances act alike.
    return new MainProcessBinder();
  }

  public static class MainProcessBinder extends app.core.MainProcessBinder.Stub {

    @Override
    public void eventBusPostEvent(Bundle bundle, boolean sticky) throws RemoteException {
      DebugLog.debug("MainProcessBinder", "eventBusPostEvent");
      // The bundle and the sticky flag are passed to EventBus unchanged.
      EventBus.postEvent(bundle, sticky);
    }

    @Override
    public void setAudioSessionId(int audioSessionId) throws RemoteException {
      DebugLog.debug("MainProcessBinder", "setAudioSessionId audioSessionId:" + audioSessionId);
      // audioSessionId is captured by the Runnable and applied on the main thread after this call
      // has returned.
      ThreadPools.runOnMainThread(
          new Runnable() {
            @Override
            public void run() {
              AudioEffectsManager.getInstance().setAudioSessionId(audioSessionId);
            }
          });
    }

    @Override
    public void partitionSendMediaList(List<MediaWrapper> mediaItems, String method) throws RemoteException {
      DebugLog.debug("MainProcessBinder", "partitionSendMediaList");
      // Chunks are stored under the caller's method label. They must arrive before the call that
      // collects under that label, such as "appendPlaylistItems" or "checkPlayMediaWrapperList".
      MediaListTransfer.putChunk(method, mediaItems);
    }

    @Override
    public void updateMediaItemLength(Uri uri, long length) throws RemoteException {
      DebugLog.debug("MainProcessBinder", "updateMediaItemLength");
      MediaRepository.getInstance().setMediaLength(uri, length);
    }

    @Override
    public MediaListPageResult getLocalAudioItems(int pageNum) {
      DebugLog.debug("MainProcessBinder", "getLocalAudioItems");
      // The string is the label MediaListTransfer gets for this listing; loadLocalAudioItems
      // supplies the full list it pages over.
      return MediaListTransfer.slice(
          "getLocalAudioItems", pageNum, MainProcessBinder::loadLocalAudioItems);
    }

    @Override
    public boolean appendPlaylistItems(
        String playlistName,
        List<MediaWrapper> mediaItems,
        boolean force,
        String coverUrl)
        throws RemoteException {
      DebugLog.debug("MainProcessBinder", "appendPlaylistItems");
      // This reads back the chunks sent earlier under "appendPlaylistItems", together with
      // mediaItems. Only that combined list is added to the playlist.
      List<MediaWrapper> mediaWrappers = MediaListTransfer.collect("appendPlaylistItems", mediaItems);
      return MediaRepository.getInstance()
          .addToPlaylist(playlistName, mediaWrappers, force, coverUrl);
    }

    @Override
    public void showPlaySimultaneouslyDialog() throws RemoteException {
      DebugLog.debug("MainProcessBinder", "showPlaySimultaneouslyDialog");
      // Neither branch shows a dialog. Each only logs whether the dialog is already visible.
      if (PlaySimultaneouslyDialog.Companion.isDialogVisible()) {
        Logger2.log(
            "PhoneStateFocusHandler",
            "onAudioFocusChange",
            "AUDIOFOCUS_LOSS show dialog");
      } else {
        Logger2.log(
            "PhoneStateFocusHandler",
            "onAudioFocusChange",
            "AUDIOFOCUS_LOSS next show dialog");
      }
    }

    @Override
    public void loadAdForVideoPlayerActivity() throws RemoteException {
      DebugLog.debug("MainProcessBinder", "loadAdForVideoPlayerActivity");
      // This runs on the main thread. If no activity is current at that moment, the problem is
      // reported and no ad is loaded.
      ThreadPools.runOnMainThread(
          new Runnable() {
            @Override
            public void run() {
              Activity activity = ActivityTracker2.getCurrentActivity();
              if (activity == null) {
                AppLog.reportCaught(new IllegalStateException("loadAdForVideoPlayerActivity with top activity null"));
                return;
              }
              VideoPlayerViewModel.Companion.loadAd(activity);
            }
          });
    }

    @Override
    public MediaWrapper getMediaItemOnCache(MediaWrapper mediaWrapper) throws RemoteException {

      DebugLog.debug("MainProcessBinder", "getMediaItemOnCache");
      // The lookup result is returned as is. Whether the caller gets a cached copy or nothing
      // depends on MediaRepository.findCachedMedia.
      MediaWrapper cache = MediaRepository.getInstance().findCachedMedia(mediaWrapper);
      return cache;
    }

    @Override
    public void showAdForVideoPlayerActivity(SimpleAdLoadListener listener) throws RemoteException {

      DebugLog.debug("MainProcessBinder", "showAdForVideoPlayerActivity");

      // The caller's listener goes straight to showAd, so ad results reach the remote process
      // through that listener, not through a return value.
      ThreadPools.runOnMainThread(
          new Runnable() {
            @Override
            public void run() {
              Activity activity = ActivityTracker2.getCurrentActivity();
              if (activity == null) {
                AppLog.reportCaught(new IllegalStateException("showAdForVideoPlayerActivity with top activity null"));
                return;
              }
              VideoPlayerViewModel.Companion.showAd(activity, listener);
            }
          });
    }

    @Override
    public void trackEvent(String eventName, String properties) throws RemoteException {

      DebugLog.debug("MainProcessBinder", "trackEvent");
      SensorAnalyticsTracker.getTracker().track(eventName, properties);
    }

    @Override
    public void updateMediaItemPlayCount(MediaWrapper mediaItem, boolean incrementPlayCount) throws RemoteException {

      DebugLog.debug("MainProcessBinder", "updateMediaItemPlayCount");
      MediaRepository.getInstance().recordPlay(mediaItem, incrementPlayCount);
    }

    @Override
    public MediaWrapper getMediaItem(Uri uri) throws RemoteException {

      DebugLog.debug("MainProcessBinder", "getMediaItem");
      return MediaRepository.getInstance().findMediaByUri(uri);
    }

    @Override
    public void updateMediaValidationWhenPlayStateChangedIfCould(VideoPlayInfo info, boolean playError) throws RemoteException {

      DebugLog.debug(
          "MainProcessBinder", "updateMediaValidationWhenPlayStateChangedIfCould videoPlayInfo:" + info);
      // info and playError are captured and handed to ScanUtils on the main thread, after this
      // call has returned.
      ThreadPools.runOnMainThread(
          new Runnable() {
            @Override
            public void run() {
              ScanUtils.INSTANCE.updateMediaValidationWhenPlayStateChangedIfCould(info, playError);
            }
          });
    }

    @Override
    public MediaListPageResult getPlaylistMedias(String playlistName, int pageNum)
        throws RemoteException {

      // The loader captures playlistName, so each page request reloads that playlist's media.
      MediaListPageResult pageResult =
          MediaListTransfer.slice(
              "getPlaylistMedias", pageNum, () -> loadPlaylistMedias(playlistName));
      DebugLog.debug("MainProcessBinder", "getPlaylistMedias   pageResult：" + pageResult);
      return pageResult;
    }

    @Override
    public void updateMediaItemFavorite(MediaWrapper mediaWrapper, boolean favorite) throws RemoteException {

      DebugLog.debug("MainProcessBinder", "updateMediaItemFavorite");
      MediaRepository.getInstance().setLiked(mediaWrapper, favorite);
    }

    @Override
    public void loadInterstitialAdForVideoPlayerActivity(SimpleAdLoadListener listener) throws RemoteException {

      DebugLog.debug("MainProcessBinder", "loadInterstitialAdForVideoPlayerActivity");
      ThreadPools.runOnMainThread(
          new Runnable() {
            @Override
            public void run() {
              Activity topActivity = ActivityTracker2.getCurrentActivity();

              DebugLog.debug("MainProcessBinder", "loadInterstitialAdForVideoPlayerActivity listener:" + listener);
              DebugLog.debug("MainProcessBinder", "loadInterstitialAdForVideoPlayerActivity topActivity:" + topActivity);
              if (topActivity == null) {
                AppLog.reportCaught(new IllegalStateException("loadInterstitialAdForVideoPlayerActivity with top activity null"));
                return;
              }
              VideoPlayerViewModel.Companion.loadInterstitialAd(topActivity, listener);
            }
          });
    }

    @Override
    public void trackScreenView(String screenName, String properties) throws RemoteException {

      DebugLog.debug("MainProcessBinder", "trackScreenView");
      SensorAnalyticsTracker.getTracker().trackViewScreen2(screenName, properties);
    }

    @Override
    public boolean checkPlayMediaWrapperList(MediaWrapper activePlaylist, List<MediaWrapper> mediaWrappers)
        throws RemoteException {

      DebugLog.debug("MainProcessBinder", "checkPlayMediaWrapperList");
      // This uses getTopActivity, unlike the ad methods, which use getCurrentActivity. The result
      // may be null, and the checks below allow for that.
      Activity topActivity = ActivityTracker2.getTopActivity();

      // For a local playlist, playback is refused while a pre-play permission is still needed.
      // That check is skipped when there is no top activity.
      if (topActivity != null
          && activePlaylist.isLocalUri()
          && PermissionUtilKt.isBeforePlayPermissionNeeded(topActivity)) {
        return false;
      }

      // For a local playlist with no network, the chunks sent under "checkPlayMediaWrapperList"
      // are collected with mediaWrappers. If none of those items can play, a toast is shown when
      // an activity exists and the call returns false. Otherwise it returns true, for example for
      // a local playlist on a working network.
      if (activePlaylist.isLocalUri() && !NetworkUtils2.isNetworkAvailable(topActivity)) {
        List<MediaWrapper> noOnlineMedias =
            MediaListTransfer.collect("checkPlayMediaWrapperList", mediaWrappers);
        if (!MediaUtils.hasPlayableMedia(noOnlineMedias)) {
          if (topActivity != null) {
            ToastUtil.showToast(topActivity.getString(R.string.v4));
          }
          return false;
        }
      }
      return true;
    }

    @Override
    public void doPauseByAdForVideoPlayerActivity() throws RemoteException {
      DebugLog.debug("MainProcessBinder", "doPauseByAdForVideoPlayerActivity");
      // The pause runs on the main thread, after this call has returned.
      ThreadPools.runOnMainThread(
          new Runnable() {
            @Override
            public void run() {
              VideoPlayerViewModel.Companion.pauseByAd();
            }
          });
    }

    @Override
    public void updateMediaItemTime(Uri uri, long playTime) throws RemoteException {
      DebugLog.debug("MainProcessBinder", "updateMediaItemTime");
      MediaRepository.getInstance().setPlayTime(uri, playTime);
    }

    /**
     * This supplies the full local-audio list that getLocalAudioItems pages through.
     */
    private static List<MediaWrapper> loadLocalAudioItems() {

      return MediaRepository.getInstance().getLocalAudioTracks();
    }

    /**
     * path is the playlist name passed in by getPlaylistMedias.
     */
    private static List<MediaWrapper> loadPlaylistMedias(String path) {

      return MediaRepository.getInstance().getPlaylistMedia(path);
    }
  }
}
