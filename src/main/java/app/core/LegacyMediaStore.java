package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.util.List;

/**
 * What a process other than the main one asks of the main process (its media library, analytics,
 * dialogs and the video player's ads): each call goes through ServiceConnector's MediaPlayerProxy to
 * MainProcessContentProvider. Lists travel in pages of ListUtils.PAGE_SIZE. A failed call is
 * reported and answered with null / false.
 */
public final class LegacyMediaStore {
    private static final ServiceConnector connector = new ServiceConnector();

    private LegacyMediaStore() {
    }

    /** Set by the application in its secondary processes; each call logs it with its name. */
    public static void init(Context appContext) {
        connector.context = appContext;
    }

    public static void trackEvent(String eventName, String properties) {
        try {
            connector.getProxy("addTag").trackEvent(eventName, properties);
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
        }
    }

    public static void trackScreenView(String screenName, String properties) {
        try {
            connector.getProxy("removeTag").trackScreenView(screenName, properties);
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
        }
    }

    /** Every piece but the last goes ahead under the method's name; the last one goes with the call. */
    public static boolean addToPlaylist(String name, List<MediaWrapper> mediaList, boolean append, String coverArtUrl) {
        try {
            List<MediaWrapper> last = ListUtils.partition(mediaList, "appendPlaylistItems", LegacyMediaStore::sendPiece);
            return connector.getProxy("addMediaList").appendPlaylistItems(name, last, append, coverArtUrl);
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
            return false;
        }
    }

    private static void sendPiece(List<MediaWrapper> piece, String method) {
        try {
            connector.getProxy("setQueue").partitionSendMediaList(piece, method);
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
        }
    }

    public static MediaWrapper findMediaByUri(Uri uri) {
        try {
            return connector.getProxy("getMediaByUri").getMediaItem(uri);
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
            return null;
        }
    }

    public static MediaWrapper findCachedMedia(MediaWrapper media) {
        try {
            return connector.getProxy("resolveMedia").getMediaItemOnCache(media);
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
            return null;
        }
    }

    public static List<MediaWrapper> getPlaylistMedia(String name) {
        return ListUtils.map(playlistPage(name, 0), pageIndex -> playlistPage(name, pageIndex));
    }

    private static com.music.player.feature.player.entity.MediaListPageResult playlistPage(String name, int pageIndex) {
        try {
            return connector.getProxy("getMediaPage").getPlaylistMedias(name, pageIndex);
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
            return null;
        }
    }

    /** The main process's MediaRepository.setLiked. */
    public static void setLiked(MediaWrapper media, boolean liked) {
        try {
            connector.getProxy("updateMedia").updateMediaItemFavorite(media, liked);
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
        }
    }

    /** The main process's MediaRepository.setMediaLength. */
    public static void setMediaLength(Uri uri, long length) {
        try {
            connector.getProxy("playMedia").updateMediaItemLength(uri, length);
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
        }
    }

    /** The main process's MediaRepository.setPlayTime. */
    public static void setPlayTime(Uri uri, long playTime) {
        try {
            connector.getProxy("prepareMedia").updateMediaItemTime(uri, playTime);
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
        }
    }

    /** Hands the player's audio session to the main process's audio effects. */
    public static void notifyState(int audioSessionId) {
        try {
            connector.getProxy("setPlaybackMode").setAudioSessionId(audioSessionId);
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
        }
    }

    /** Marks a video as failed (true) or playable again (false) in the main process's scan state. */
    public static void setPlayFailed(VideoPlayInfo info, boolean failed) {
        try {
            connector.getProxy("playVideo").updateMediaValidationWhenPlayStateChangedIfCould(info, failed);
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
        }
    }

    /** The "play simultaneously" prompt, after an audio-focus loss. */
    public static void showSimulPlayDialog() {
        try {
            connector.getProxy("pause").showPlaySimultaneouslyDialog();
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
        }
    }

    /** Loads the video player's interstitial in the main process; the listener hears how it went. */
    public static void loadInterstitialAd(SimpleAdLoadListener listener) {
        try {
            connector.getProxy("unregisterListener").loadInterstitialAdForVideoPlayerActivity(listener);
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
        }
    }

    /** Shows the video player's interstitial from the main process. */
    public static void showInterstitial(SimpleAdLoadListener listener) {
        try {
            connector.getProxy("registerListener").showAdForVideoPlayerActivity(listener);
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
        }
    }

    /** After a failed interstitial load: the main process loads the video player's other ad. */
    public static void loadAd() {
        try {
            connector.getProxy("play").loadAdForVideoPlayerActivity();
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
        }
    }

    /** The video player leaves the screen: the main process pauses its ad. */
    public static void flush() {
        try {
            connector.getProxy("stop").doPauseByAdForVideoPlayerActivity();
        } catch (RemoteException e) {
            AppLog.reportCaught(e);
        }
    }
}
