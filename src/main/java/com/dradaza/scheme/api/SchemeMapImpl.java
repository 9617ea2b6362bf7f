/*
 * Resolves deep-link URIs of the musicplayermp3app scheme to the screen or handler class that
 * serves them, through a lookup table filled once in the constructor and read by findClass. Some
 * targets are fragments and others are handler or factory classes, so a caller gets back a plain
 * Class and has to decide how to use it. Several URIs share one class, which means the class alone
 * does not say which of those URIs matched.
 */
package com.dradaza.scheme.api;

import com.music.player.drive.CloudDriveFragment;
import com.music.player.drive.DriveDownloadFragment;
import com.music.player.drive.DriveUploadFragment;
import com.music.player.drive.MultipleDeleteFragment;
import com.music.player.drive.MultipleDownloadFragment;
import com.music.player.drive.MultipleUploadFragment;
import com.music.player.module.message.ChangeLogFragment;
import com.music.player.module.search.SearchMediaFragment;
import com.music.player.module.video.MultipleVideoOperationFragment;
import com.music.v4.gui.fragment.ChartPlaylistFragment;
import com.music.v4.gui.fragment.CustomThemeEditFragment;
import com.music.v4.gui.fragment.DailyPlaylistFragment;
import com.music.v4.gui.fragment.LPThemeFragment;
import com.music.v4.gui.fragment.LastAddedFragment;
import com.music.v4.gui.fragment.LyricsEditFragment;
import com.music.v4.gui.fragment.LyricsPreviewFragment;
import com.music.v4.gui.fragment.OnlinePlaylistFragment;
import com.music.v4.gui.fragment.bottomsheet.LyricsWebViewFragment;
import com.music.v4.gui.fragment.playlist.SongCollectionFragment;

import java.util.HashMap;
import java.util.Map;

import app.core.DeepLinkHandler;
import app.core.IntentRouter;
import app.core.NotificationPushHandler;
import app.core.PlaylistOriginHandler;
import app.core.SearchSchemeHandler;
import com.music.player.module.other.setting.SettingFragment;
import app.core.SocialLinkHandler;
import app.core.WebViewIntentFactory;

public class SchemeMapImpl implements SchemeMap {

    /**
     * Keys are whole URI strings, each mapped to exactly one class; it is written only in the
     * constructor and read only by findClass.
     */
    private Map<String, Class<?>> schemeMap = new HashMap<>();

    public SchemeMapImpl() {
        schemeMap.put("musicplayermp3app://playlist/daily_playlist", DailyPlaylistFragment.class);
        schemeMap.put("musicplayermp3app://playlist/song_collection", SongCollectionFragment.class);
        schemeMap.put("musicplayermp3app://lyrics/preview", LyricsPreviewFragment.class);
        schemeMap.put("musicplayermp3app://playlist/chart_playlist", ChartPlaylistFragment.class);
        schemeMap.put("musicplayermp3app://playlist/online_playlist", OnlinePlaylistFragment.class);
        schemeMap.put("musicplayermp3app://playlist/last_added", LastAddedFragment.class);
        schemeMap.put("musicplayermp3app://lyrics/search_lyrics", LyricsWebViewFragment.class);
        schemeMap.put("musicplayermp3app://theme/edit", CustomThemeEditFragment.class);
        schemeMap.put("musicplayermp3app://lyrics/edit", LyricsEditFragment.class);
        schemeMap.put("musicplayermp3app://theme/main", LPThemeFragment.class);
        // The "h5/normal" entry maps to a factory class rather than a fragment, so the value type
        // is Class<?> and not a fragment type.
        schemeMap.put("musicplayermp3app://h5/normal",WebViewIntentFactory.class);
        schemeMap.put("musicplayermp3app://setting/settings", SettingFragment.class);
        schemeMap.put("musicplayermp3app://playlist/old_playlist", PlaylistOriginHandler.class);
        schemeMap.put("musicplayermp3app://search/search_pager", SearchSchemeHandler.class);
        // All four "app/..." URIs resolve to SocialLinkHandler, so findClass cannot by itself tell
        // facebook from email.
        schemeMap.put("musicplayermp3app://app/facebook", SocialLinkHandler.class);
        schemeMap.put("musicplayermp3app://app/instagram", SocialLinkHandler.class);
        schemeMap.put("musicplayermp3app://app/tiktok", SocialLinkHandler.class);
        schemeMap.put("musicplayermp3app://app/email", SocialLinkHandler.class);
        // Both song URIs share DeepLinkHandler, and the four "main/..." tabs below share
        // IntentRouter.
        schemeMap.put("musicplayermp3app://song/audio_player", DeepLinkHandler.class);
        schemeMap.put("musicplayermp3app://song/personal_fm", DeepLinkHandler.class);
        schemeMap.put("musicplayermp3app://main/music", IntentRouter.class);
        schemeMap.put("musicplayermp3app://main/video", IntentRouter.class);
        schemeMap.put("musicplayermp3app://main/discover", IntentRouter.class);
        schemeMap.put("musicplayermp3app://main/me", IntentRouter.class);
        // This key has only the scheme and a host, with no path segment after it.
        schemeMap.put("musicplayermp3app://push",NotificationPushHandler.class);
        schemeMap.put("musicplayermp3app://video/multiple_operation", MultipleVideoOperationFragment.class);
        schemeMap.put("musicplayermp3app://changelog/main", ChangeLogFragment.class);
        schemeMap.put("musicplayermp3app://search/search_online_media", SearchMediaFragment.class);
        schemeMap.put("musicplayermp3app://Drive/upload", DriveUploadFragment.class);
        schemeMap.put("musicplayermp3app://Drive/multiple_delete", MultipleDeleteFragment.class);
        schemeMap.put("musicplayermp3app://Drive/download", DriveDownloadFragment.class);
        schemeMap.put("musicplayermp3app://Drive/multiple_download", MultipleDownloadFragment.class);
        schemeMap.put("musicplayermp3app://Drive/main", CloudDriveFragment.class);
        schemeMap.put("musicplayermp3app://Drive/multiple_upload", MultipleUploadFragment.class);
    }

    @Override
    public Class<?> findClass(String uri) {
        return schemeMap.get(uri);
    }
}
