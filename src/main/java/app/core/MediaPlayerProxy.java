/*
 * Implements the MainProcessBinder calls by packing arguments into a Bundle and invoking a named
 * method on the content provider at ProviderUris.CONTENT_URI through the application's
 * ContentResolver. Every provider call, including the two static intent forwarders, goes through
 * callProvider. callProvider logs the request and the reply and turns an IllegalArgumentException
 * into a null reply. Methods that return values read them from the reply under KEY_RESULT, and
 * fall back to null or false when there is no reply. Apart from asBinder,
 * updateMediaValidationWhenPlayStateChangedIfCould is the only override that does not use the
 * provider.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.feature.player.entity.MediaListPageResult;
import com.music.player.feature.scan.ScanUtils;
import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayerProxy implements MainProcessBinder {
  /**
   * The method string selects the provider-side handler, and arg carries its inputs.
   */
  @Nullable
  private static Bundle callProvider(String method, Bundle arg, ResultCallback cb) {
    DebugLogger.log(
        "MainProcessProviderCaller", "start call method:" + method + "  args: ", arg
    );
    Bundle resultBundle = null;
    // ContentResolver.call can throw IllegalArgumentException, for example for an unknown
    // authority. The exception is printed and null is returned, so callers treat it the same as an
    // empty reply.
    try {
      resultBundle =
          MusicPlayerApplication.getInstance().getContentResolver()
              .call(ProviderUris.CONTENT_URI, method, "", arg);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    // Only non-null replies are logged.
    if (resultBundle != null) {
      DebugLogger.log(
          "MainProcessProviderCaller", "end call method:" + method + "  resultBundle: ",
          resultBundle
      );
    }
    return resultBundle;
  }

  @Nullable
  private static Bundle callProviderMethod(String method) {
    return callProvider(method, null, null);
  }

  @Nullable
  private static Bundle callProviderWithBundle(String method, Bundle arg) {
    return callProvider(method, arg, null);
  }

  public static void forwardMediaScannerIntent(final Intent intent) throws RemoteException {
    // Falls back to a fresh Bundle when the intent has no extras, so the action and data string
    // can always be added. Either of them may be null when the intent lacks it.
    final Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
    extras.putString("actionString", intent.getAction());
    extras.putString("uriString", intent.getDataString());
    callProviderWithBundle("forward_media_scanner_receiver", extras);
  }

  public static void forwardC2mdIntent(final Intent intent) throws RemoteException {
    // Extras are sent as they are and may be null when the intent has none.
    callProviderWithBundle("forwardC2mdReceiver", intent.getExtras());
  }

  @Override
  public IBinder asBinder() {
    return null;
  }

  @Override
  public void showPlaySimultaneouslyDialog() throws RemoteException {
    callProviderMethod("showPlaySimultaneouslyDialog");
  }

  @Override
  public void loadAdForVideoPlayerActivity() throws RemoteException {
    callProviderMethod("loadAdForVideoPlayerActivity");
  }

  @Override
  public void updateMediaValidationWhenPlayStateChangedIfCould(VideoPlayInfo playInfo, boolean playError) throws RemoteException {
    // Runs in this process through ScanUtils rather than through the provider.
    ScanUtils.INSTANCE.updateMediaValidationWhenPlayStateChangedIfCould(playInfo, playError);
  }

  @Override
  public void doPauseByAdForVideoPlayerActivity() throws RemoteException {
    callProviderMethod("doPauseByAdForVideoPlayerActivity");
  }

  @Override
  public void eventBusPostEvent(Bundle eventBundle, boolean isSticky) throws RemoteException {
    // The event bundle is nested under eventBundle, with the sticky flag stored beside it.
    Bundle bundle = new Bundle();
    bundle.putBundle("eventBundle", eventBundle);
    bundle.putBoolean("isSticky", isSticky);
    callProviderWithBundle("eventBusPostEvent", bundle);
  }

  @Override
  public void setAudioSessionId(int audioSessionId) throws RemoteException {
    Bundle bundle = new Bundle();
    bundle.putInt("audioSessionId", audioSessionId);
    callProviderWithBundle("setAudioSessionId", bundle);
  }

  @Override
  public void partitionSendMediaList(List<MediaWrapper> mediaWrapperList, String method)
      throws RemoteException {
    Bundle bundle = new Bundle();
    // Copied into an ArrayList because putParcelableArrayList takes an ArrayList; a null input
    // becomes an empty list.
    ArrayList<MediaWrapper> list = new ArrayList<>();
    if (mediaWrapperList != null) {
      list.addAll(mediaWrapperList);
    }
    bundle.putParcelableArrayList("medias", list);
    bundle.putString("key", method);

    callProviderWithBundle("partitionSendMediaList", bundle);
  }

  @Override
  public void updateMediaItemLength(Uri uri, long duration)
      throws RemoteException {
    Bundle bundle = new Bundle();
    bundle.putParcelable("uri", uri);
    bundle.putLong("length", duration);
    callProviderWithBundle("updateMediaItemLength", bundle);
  }

  @Override
  public MediaListPageResult getLocalAudioItems(int index) {
    final Bundle bundle = new Bundle();
    bundle.putInt("pageIndex", index);

    Bundle resultBundle = callProviderWithBundle("getLocalAudioItems", bundle);
    if (resultBundle != null) {
      // The class loader must be set before getParcelable so that the app-defined
      // MediaListPageResult type can be unmarshalled from the reply.
      resultBundle.setClassLoader(MediaListPageResult.class.getClassLoader());
      return resultBundle.getParcelable("KEY_RESULT");
    }
    return null;
  }

  @Override
  public boolean appendPlaylistItems(
      String playlistName, List<MediaWrapper> mediaWrappers, boolean force, String coverUrl
  )
      throws RemoteException {
    Bundle bundle = new Bundle();
    bundle.putString("playlistName", playlistName);
    ArrayList<MediaWrapper> list = new ArrayList<>();
    if (mediaWrappers != null) {
      list.addAll(mediaWrappers);
    }
    bundle.putParcelableArrayList("medias", list);
    // The force flag is sent under the clearList key and coverUrl under the source key.
    bundle.putBoolean("clearList", force);
    bundle.putString("source", coverUrl);
    Bundle resultBundle = callProviderWithBundle("appendPlaylistItems", bundle);
    if (resultBundle != null) {
      // A reply without the key reads as false, the same as no reply at all.
      return resultBundle.getBoolean("KEY_RESULT");
    }
    return false;
  }

  @Override
  public MediaWrapper getMediaItemOnCache(MediaWrapper mediaWrapper)
      throws RemoteException {
    Bundle bundle = new Bundle();
    bundle.putParcelable("mediaWrapper", mediaWrapper);
    Bundle resultBundle = callProviderWithBundle("getMediaItemOnCache", bundle);
    if (resultBundle != null) {
      // Same class-loader step as in getLocalAudioItems, here for MediaWrapper.
      resultBundle.setClassLoader(MediaWrapper.class.getClassLoader());
      return resultBundle.getParcelable("KEY_RESULT");
    }

    return null;
  }

  @Override
  public void trackEvent(String eventName, String properties)
      throws RemoteException {
    Bundle bundle = new Bundle();
    bundle.putString("eventName", eventName);
    bundle.putString("eventProperty", properties);
    callProviderWithBundle("trackEvent", bundle);
  }

  @Override
  public MediaWrapper getMediaItem(Uri uri) throws RemoteException {
    Bundle bundle = new Bundle();
    bundle.putParcelable("uri", uri);
    Bundle resultBundle = callProviderWithBundle("getMediaItem", bundle);
    if (resultBundle != null) {
      resultBundle.setClassLoader(MediaWrapper.class.getClassLoader());
      return resultBundle.getParcelable("KEY_RESULT");
    }
    return null;
  }

  @Override
  public MediaListPageResult getPlaylistMedias(String playlistName, int pageIndex)
      throws RemoteException {
    Bundle bundle = new Bundle();
    bundle.putString("playlistName", playlistName);
    bundle.putInt("pageIndex", pageIndex);
    Bundle resultBundle = callProviderWithBundle("getPlaylistMedias", bundle);
    if (resultBundle != null) {
      resultBundle.setClassLoader(MediaListPageResult.class.getClassLoader());
      return resultBundle.getParcelable("KEY_RESULT");
    }
    return null;
  }

  @Override
  public void updateMediaItemFavorite(MediaWrapper mediaWrapper, boolean isFavorite)
      throws RemoteException {
    Bundle bundle = new Bundle();
    bundle.putParcelable("mediaWrapper", mediaWrapper);
    bundle.putBoolean("favorite", isFavorite);
    callProviderWithBundle("updateMediaItemFavorite", bundle);
  }

  @Override
  public void trackScreenView(String screenName, String properties)
      throws RemoteException {
    Bundle bundle = new Bundle();
    // The screen name goes under the same eventName and eventProperty keys as trackEvent; only the
    // provider method name differs.
    bundle.putString("eventName", screenName);
    bundle.putString("eventProperty", properties);
    callProviderWithBundle("trackScreenView", bundle);
  }

  @Override
  public void loadInterstitialAdForVideoPlayerActivity(SimpleAdLoadListener listener)
      throws RemoteException {
    Bundle bundle = new Bundle();
    // Only the listener's binder travels with the call, under KEY_REMOTECALLBACK. A null listener
    // throws NullPointerException here, before any call is made.
    bundle.putBinder("KEY_REMOTECALLBACK", listener.asBinder());
    callProviderWithBundle("loadInterstitialAdForVideoPlayerActivity", bundle);
  }

  @Override
  public boolean checkPlayMediaWrapperList(
      MediaWrapper mediaWrapper, List<MediaWrapper> medias
  ) throws RemoteException {
    Bundle bundle = new Bundle();
    bundle.putParcelable("mediaWrapper", mediaWrapper);
    ArrayList<MediaWrapper> list = new ArrayList<>();
    // A null list is sent as an empty one, matching partitionSendMediaList and appendPlaylistItems.
    if (medias != null) {
      list.addAll(medias);
    }
    bundle.putParcelableArrayList("medias", list);
    Bundle resultBundle =
        callProviderWithBundle("checkPlayMediaWrapperList", bundle);
    if (resultBundle != null) {
      return resultBundle.getBoolean("KEY_RESULT");
    }
    return false;
  }

  @Override
  public void updateMediaItemPlayCount(MediaWrapper mediaWrapper, boolean incrementPlayCount) throws RemoteException {
    Bundle bundle = new Bundle();
    bundle.putParcelable("mediaWrapper", mediaWrapper);
    // The increment flag is sent under the autoPlay key.
    bundle.putBoolean("autoPlay", incrementPlayCount);
    callProviderWithBundle("updateMediaItemPlayCount", bundle);
  }

  @Override
  public void updateMediaItemTime(Uri uri, long time)
      throws RemoteException {
    Bundle bundle = new Bundle();
    bundle.putParcelable("uri", uri);
    bundle.putLong("time", time);
    callProviderWithBundle("updateMediaItemTime", bundle);
  }

  @Override
  public void showAdForVideoPlayerActivity(SimpleAdLoadListener listener) throws RemoteException {
    Bundle bundle = new Bundle();
    bundle.putBinder("KEY_REMOTECALLBACK", listener.asBinder());
    callProviderWithBundle("showAdForVideoPlayerActivity", bundle);
  }
}
