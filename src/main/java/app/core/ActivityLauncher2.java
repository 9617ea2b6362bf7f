/*
 * Static entry points that open the app's screens. Each method either builds an Intent for an
 * activity, or creates a fragment, sets its arguments or action source, and hands it to
 * ContainerActivity.Companion2 to show inside a container activity. Container launches pass a
 * LaunchConfig built from an ANIM_ constant inherited from AnimArrays (or null) plus a boolean,
 * and a few add Intent flags after checking which fragment is on top. Where a method reports an
 * analytics event through a logger singleton, it does so before launching, so the event is
 * recorded whether or not the launch succeeds. The class keeps no state of its own: it reads the
 * foreground activity from AppContext and playback state from PlaybackProvider.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.caller.playback.PlaybackServiceClassSelector;
import com.music.player.data.Artists;
import com.music.player.data.CustomPlaylistInfo;
import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.eventbus.UpdateHistoryEvent;
import com.music.player.feature.genre.GenreChooseFragment;
import com.music.player.feature.ringtone.RingToneEditFragment;
import com.music.player.gui.audio.PlaylistFragment;
import com.music.player.log.CustomLogger;
import com.music.player.log.EqualizerLogger;
import com.music.player.log.MediaPlayLogger;
import com.music.player.log.PlaylistLogger;
import com.music.player.main.MainActivity;
import com.music.player.main.MineFragment;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.base.util.PlayListUtils;
import com.music.player.module.imagecrop.ImageCropFragment;
import com.music.player.module.licence.unlock.UnlockDownloadFragment;
import com.music.player.module.licence.unlock.UnlockFragment;
import com.music.player.module.licence.unlock.UnlockPlayFragment;
import com.music.player.module.other.DrawOverPermissionActivity;
import com.music.player.module.other.equalizer.EqualizerActivity;
import com.music.player.module.other.feedback.FeedbackActivity;
import com.music.player.module.other.power.PowerSavingModeActivity;
import com.music.player.module.other.scan.AudioScanFilesFragment;
import com.music.player.module.other.scan.FoldersHiddenFragment;
import com.music.player.module.other.scan.HiddenFileListFragment;
import com.music.player.module.other.scan.ScanFileFoldersFragment;
import com.music.player.module.other.scan.ScanFilesFragment;
import com.music.player.module.other.scan.ScanFilterFragment;
import com.music.player.module.other.scan.SongsHiddenSettingsFragment;
import com.music.player.module.other.setting.SettingFragment;
import com.music.player.module.playlist.PlayListEditFragment;
import com.music.player.module.video.VideoBrowerFileFragment;
import com.music.player.module.video.VideoGridFragment;
import com.music.player.module.video.VideoScanFilesFragment;
import com.music.v4.gui.AudioPlayerActivity;
import com.music.v4.gui.LockScreenActivity;
import com.music.v4.gui.base.BaseFragment;
import com.music.v4.gui.base.BaseLazyFragment;
import com.music.v4.gui.fragment.AddSongsFragment;
import com.music.v4.gui.fragment.ArtistsBottomFragment;
import com.music.v4.gui.fragment.AudioFilesFragment;
import com.music.v4.gui.fragment.DailyPlaylistFragment;
import com.music.v4.gui.fragment.ExtraInfoFragment;
import com.music.v4.gui.fragment.LarkCoinFragment;
import com.music.v4.gui.fragment.MultipleOperationFragment;
import com.music.v4.gui.fragment.OnlinePlaylistFragment;
import com.music.v4.gui.fragment.SearchContentFragment;
import com.music.v4.gui.fragment.media.MediaInfoEditFragment;
import com.music.v4.gui.fragment.media.MediaInfoFragment;
import com.music.v4.gui.fragment.playlist.DownloadSongsFragment;
import com.music.v4.gui.fragment.playlist.LocalPlaylistFragment;
import com.music.v4.gui.fragment.playlist.OfficialPlaylistFragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityLauncher2 implements AnimArrays {

    /**
     * Returns an Intent that starts the given package, or null when none can be found, so callers
     * must check the result. It first tries the package manager's launcher intent. If that is null
     * or throws, it queries for ACTION_MAIN activities inside the package and builds an explicit
     * intent for the first match.
     */
    @Nullable
    public static Intent resolveLaunchIntent(Context context, String packageName) {
        Intent intent = null;
        PackageManager pm = context.getPackageManager();
        // An exception here is logged and leaves intent null, which sends control on to the
        // ACTION_MAIN fallback below instead of failing the call.
        try {
            intent = pm.getLaunchIntentForPackage(packageName);
        } catch (Exception e) {
            AdLogger.logException(e);
        }
        if (intent != null) {
            return intent;
        }
        // No launcher intent: fall back to the first MAIN activity of the package
        Intent mainIntent = new Intent();
        // Restricting the query to this package keeps it from returning MAIN activities of other
        // installed apps.
        mainIntent.setPackage(packageName);
        mainIntent.setAction(Intent.ACTION_MAIN);
        List<ResolveInfo> infos = null;
        // A failed query is logged and leaves infos null, which the check below treats the same as
        // an empty result.
        try {
            infos = pm.queryIntentActivities(mainIntent, 0);
        } catch (Exception e) {
            AdLogger.logException(e);
        }
        if (infos != null && !infos.isEmpty()) {
            // Only the first entry is used, in whatever order the package manager returns the
            // matches.
            ActivityInfo ai = infos.get(0).activityInfo;
            // Building the component from the resolved package and class name makes the intent
            // explicit, so it opens exactly that activity.
            ComponentName cn = new ComponentName(ai.applicationInfo.packageName, ai.name);
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            // setFlags replaces any earlier flags. NEW_TASK lets the intent be started from a
            // non-activity Context.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launchIntent.setComponent(cn);
            return launchIntent;
        }
        return null;
    }

    /**
     * Routes a URL by scheme. If DeepLinkRouter recognises it as an app scheme, the URL and bundle
     * go to the in-app handler and the method returns true without any result from the handler.
     * Any other URL goes to UrlOpener.openUrl with an empty title, and the method returns that
     * call's result. The bundle is used only on the app-scheme path.
     */
    public static boolean openDeepLink(Context context, String url, Bundle bundle) {
        DeepLinkRouter.DeepLinkHandler handler = DeepLinkRouter.instance;
        if (handler.isAppScheme(url)) {
            com.dradaza.scheme.api.Request variant = DeepLinkRequest.create(url)
                    .setBundle(bundle)
                    .build();
            handler.handleRequest(variant, context);
            return true;
        }
        return UrlOpener.openUrl(context, "", url);
    }

    /**
     * Reports the "click_trash_list" exposure for the music scan filter page, then shows
     * HiddenFileListFragment. This is the same fragment openHiddenFiles shows, but no action
     * source is set.
     */
    public static void openTrashList(Context context) {
        CustomLogger.INSTANCE.reportExposure("click_trash_list", "music_scan_filter_setting");
        HiddenFileListFragment fragment = new HiddenFileListFragment();
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_DEFAULT, false);
        ContainerActivity.Companion2.launchWithConfig(context, fragment, copy);
    }

    public static void openExtraInfo(Context context) {
        ExtraInfoFragment fragment = new ExtraInfoFragment();
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_DEFAULT, false);
        ContainerActivity.Companion2.launchWithConfig(context, fragment, copy);
    }

    /**
     * Returns true whatever launchWithConfig reports, because that call's result is discarded.
     */
    public static boolean openHiddenFiles(Context context, String actionSource) {
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_DEFAULT, false);
        HiddenFileListFragment fragment = new HiddenFileListFragment();
        fragment.setActionSource(actionSource);
        ContainerActivity.Companion2.launchWithConfig(context, fragment, copy);
        return true;
    }

    /**
     * The single flag picks both the exposure event and the fragment argument. For example, true
     * logs "filter_duration_entrance" and puts key_is_filter_time=true, while false logs
     * "filter_size_entrance" with false.
     */
    public static void openScanFilter(Context context, boolean isFilterTime) {
        CustomLogger.INSTANCE.reportExposure(isFilterTime ? "filter_duration_entrance" : "filter_size_entrance", "music_scan_filter_setting");
        ScanFilterFragment fragment = new ScanFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_filter_time", isFilterTime);
        fragment.setArguments(bundle);
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_DEFAULT, false);
        ContainerActivity.Companion2.launchWithConfig(context, fragment, copy);
    }

    /**
     * Video opens ScanFileFoldersFragment and reports a "click_filter_setting" exposure. Audio
     * opens FoldersHiddenFragment and reports nothing. Both branches set the action source before
     * the shared launch.
     */
    public static void openFilterFolders(Context context, boolean isVideo, String actionSource) {
        BaseFragment fragment;
        if (isVideo) {
            CustomLogger.INSTANCE.reportExposure("click_filter_setting", "video_scan_filter_setting");
            fragment = new ScanFileFoldersFragment();
        } else {
            fragment = new FoldersHiddenFragment();
        }
        fragment.setActionSource(actionSource);
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_DEFAULT, false);
        ContainerActivity.Companion2.launchWithConfig(context, fragment, copy);
    }

    /**
     * Video opens ScanFilesFragment with key_is_video=true. Audio opens
     * SongsHiddenSettingsFragment with no arguments. The method returns true whatever the launch
     * does.
     */
    public static boolean openScanFiles(Context context, String actionSource, boolean isVideo) {
        BaseLazyFragment scanFilesFragment;
        if (isVideo) {
            scanFilesFragment = new ScanFilesFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_is_video", true);
            scanFilesFragment.setArguments(bundle);
        } else {
            scanFilesFragment = new SongsHiddenSettingsFragment();
        }

        scanFilesFragment.setActionSource(actionSource);
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_DEFAULT, false);
        ContainerActivity.Companion2.launchWithConfig(context, scanFilesFragment, copy);
        return true;
    }

    /**
     * Uses the ANIM_ALTERNATE animation and, unlike several siblings, returns the launch result to
     * the caller.
     */
    public static boolean openAddSongs(Context context, String actionSource, String playlistName) {
        BaseFragment fragment = AddSongsFragment.Factory.create(playlistName);
        fragment.setActionSource(actionSource);
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_ALTERNATE, false);
        return ContainerActivity.Companion2.launchWithConfig(context, fragment, copy);
    }

    /**
     * Logs "click_add_songs" with both the source and the operation source, then opens the picker.
     * Only the source is passed on as the fragment's action source; operationSource and songCount
     * go to the log alone.
     */
    public static boolean addSongsFromPlaylist(Context context, String source, String operationSource, String playlistName, int songCount) {
        PlaylistLogger.INSTANCE.reportWithOperationSource("click_add_songs", source, operationSource, null, playlistName, songCount, "normal", null);
        return openAddSongs(context, source, playlistName);
    }

    /**
     * Reports "click_view_album", then dispatches the media item's action. An app-scheme action
     * goes to the in-app handler. Anything else goes to UrlOpener, with the album display name as
     * the title, and its result is ignored.
     */
    public static void viewAlbum(Activity activity, MediaWrapper mediaWrapper, String source) {
        MediaPlayLogger.INSTANCE.reportViewArtist("click_view_album", mediaWrapper.getCategory(), source, mediaWrapper, null);

        DeepLinkRouter.DeepLinkHandler handler = DeepLinkRouter.instance;
        if (handler.isAppScheme(mediaWrapper.getAction())) {
            com.dradaza.scheme.api.Request variant = DeepLinkRequest.create(mediaWrapper.getAction()).build();
            handler.handleRequest(variant, activity);
        } else {
            UrlOpener.openUrl(activity, mediaWrapper.getAlbumForDisplay(), mediaWrapper.getAction());
        }
    }

    /**
     * A null or empty artist action makes this a no-op: nothing is logged and nothing opens.
     * Otherwise it logs "click_artist" with the artist name and routes the action the same way
     * viewAlbum does.
     */
    public static void viewArtist(Activity activity, Artists artists, MediaWrapper mediaWrapper, String source) {
        String action = artists.getAction();
        if (!TextUtils.isEmpty(action)) {
            MediaPlayLogger.INSTANCE.reportViewArtist("click_artist", mediaWrapper.getCategory(), source, mediaWrapper, artists.getArtistName());

            DeepLinkRouter.DeepLinkHandler handler = DeepLinkRouter.instance;
            if (handler.isAppScheme(action)) {
                com.dradaza.scheme.api.Request variant = DeepLinkRequest.create(action).build();
                handler.handleRequest(variant, activity);
            } else {
                UrlOpener.openUrl(activity, artists.getArtistName(), action);
            }
        }
    }

    /**
     * An empty artist list does nothing. With two or more artists, a bottom sheet tagged
     * "artist_bottom_sheet" lets the user pick one, and the method returns there.
     */
    public static void viewMediaArtists(Activity activity, MediaWrapper mediaWrapper, String source) {
        if (!mediaWrapper.getArtists().isEmpty()) {
            MediaPlayLogger.INSTANCE.reportViewArtist("click_view_artist", mediaWrapper.getCategory(), source, mediaWrapper, null);
            // Several artists: let the user pick one from a bottom sheet
            if (mediaWrapper.getArtists().size() > 1) {
                ArtistsBottomFragment fragment = ArtistsBottomFragment.Companion.newInstance(mediaWrapper, source);
                BottomSheetHelper.show(activity, fragment, "artist_bottom_sheet");
                return;
            }
            // With exactly one artist, control goes to viewArtist, which logs its own
            // "click_artist" if that artist has an action. One tap can therefore record both
            // "click_view_artist" and "click_artist".
            viewArtist(activity, (Artists) mediaWrapper.getArtists().get(0), mediaWrapper, source);
        }
    }

    /**
     * Plain container launch with no LaunchConfig. The folder name and path are set on the
     * fragment before it is handed over.
     */
    public static boolean openAudioFiles(Context context, String folderName, String folderPath) {
        AudioFilesFragment fragment = new AudioFilesFragment();

        fragment.setFolderName(folderName);
        fragment.setFolderPath(folderPath);
        return ContainerActivity.Companion2.launch(context, fragment);
    }

    /**
     * Logs a "click_playlist" event with the fixed source "daily_playlist" and name
     * "DailyPlaylist". Both count and extra reach the log only; the fragment gets no arguments.
     */
    public static boolean openDailyPlaylist(Context context, int count, String extra) {
        PlaylistLogger.INSTANCE.reportWithExtras("click_playlist", "daily_playlist", null, "DailyPlaylist", count, "normal", extra, null);
        DailyPlaylistFragment fragment = new DailyPlaylistFragment();
        return ContainerActivity.Companion2.launch(context, fragment);
    }

    /**
     * The action source is set on the fragment and repeated in the log, and the playlist name goes
     * to both the fragment factory and the log.
     */
    public static boolean openDownloadedSongs(Context context, String playlistName, String actionSource, int count) {
        BaseFragment fragment = DownloadSongsFragment.Factory.newInstance(playlistName);
        fragment.setActionSource(actionSource);
        PlaylistLogger.INSTANCE.reportWithExtras("click_playlist", actionSource, null, playlistName, count, "normal", null, null);
        return ContainerActivity.Companion2.launch(context, fragment);
    }

    /**
     * Callers must only reach this on API 23 or higher, as the annotation requires.
     */
    @RequiresApi(api = 23)
    public static boolean openDrawOverPermission(Context context) {
        Intent intent = new Intent(context, DrawOverPermissionActivity.class);
        return startActivitySafely(context, intent);
    }

    /**
     * Has three outcomes. With no control panel, it returns false and nothing opens. When the
     * in-app equalizer is available, it opens EqualizerActivity, logs a "click", and returns the
     * start result. Otherwise it opens the system audio effect panel and returns true without
     * checking the start.
     */
    public static boolean openEqualizer(Activity activity, String source) {
        if (AudioEffectsManager.hasControlPanel(activity)) {
            if (AudioEffectsManager.EqualizerSettings.isAvailable()) {
                Intent intent = new Intent(activity, EqualizerActivity.class);
                intent.putExtra("el_source", source);
                EqualizerLogger.INSTANCE.reportAction("click", source);
                return startActivitySafely(activity, intent);
            }
            // Fall back to the system audio effect panel
            Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
            // The live player's session id is used only when the playback service is connected and
            // its player is ready. Otherwise the panel gets AudioEffectsManager's default session
            // id.
            if (PlaybackProvider.isConnected() && PlaybackProvider.isPlayerReady()) {
                intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, PlaybackProvider.getAudioSessionId());
            } else {
                intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, AudioEffectsManager.DEFAULT_SESSION_ID);
            }
            // Started directly on the activity, not through startActivitySafely, so the result
            // comes back to that activity's onActivityResult with request code 1000.
            activity.startActivityForResult(intent, 1000);
            return true;
        }
        return false;
    }

    /**
     * Returns true even when startActivitySafely reports that the feedback screen did not start.
     */
    public static boolean openFeedback(Context context, String formId, String[] formTags) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("extra.form_id", formId);
        intent.putExtra("extra.form_tags", formTags);
        startActivitySafely(context, intent);
        return true;
    }

    public static void openMarketPage(Context context, String packageName) {
        String marketUri = "market://details?id=" + packageName;
        if (!openUriWithPackage(context, "com.android.vending", marketUri)) {
            openUriWithPackage(context, null, marketUri);
        }
    }

    /**
     * Genre picker, opened with the ANIM_ALTERNATE animation and tagged with the action source.
     */
    public static void openGenreChooser(Context context, String actionSource) {
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_ALTERNATE, false);
        GenreChooseFragment fragment = new GenreChooseFragment();
        fragment.setActionSource(actionSource);
        ContainerActivity.Companion2.launchWithConfig(context, fragment, copy);
    }

    /**
     * Passes null where other launches pass an ANIM_ constant. The URI is handed to the fragment's
     * factory.
     */
    public static void openImageCrop(Context context, Uri uri) {
        ImageCropFragment fragment = ImageCropFragment.Companion.newInstance(uri);
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(null, false);
        ContainerActivity.Companion2.launchWithConfig(context, fragment, copy);
    }

    /**
     * Same launch as openImageCrop, but ratio, size and source are also passed to the fragment
     * factory.
     */
    public static void openImageCropWithParams(Context context, Uri uri, float ratio, int size, String source) {
        ImageCropFragment fragment = ImageCropFragment.Companion.newInstance(uri, ratio, size, source);
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(null, false);
        ContainerActivity.Companion2.launchWithConfig(context, fragment, copy);
    }

    /**
     * Sets the action source and opens with the default animation. The launch result is not
     * returned.
     */
    public static void openLarkCoin(Context context, String actionSource) {
        BaseFragment fragment = new LarkCoinFragment();
        fragment.setActionSource(actionSource);
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_DEFAULT, false);
        ContainerActivity.Companion2.launchWithConfig(context, fragment, copy);
    }

    /**
     * The action source goes to both the fragment and the "click_playlist" log, with type
     * "normal".
     */
    public static boolean openLocalPlaylist(Context context, String playlistName, String actionSource, int count) {
        BaseFragment fragment = LocalPlaylistFragment.Companion.newInstance(playlistName);
        fragment.setActionSource(actionSource);
        PlaylistLogger.INSTANCE.reportWithExtras("click_playlist", actionSource, null, playlistName, count, "normal", null, null);
        return ContainerActivity.Companion2.launch(context, fragment);
    }

    /**
     * Null or empty lists return false with no log. Otherwise the playlist name comes from the
     * first item via PlaylistNamer.forAlbum. The list itself is not given to the fragment; only
     * its size is logged. For example, 12 tracks log count 12 with type "album".
     */
    public static boolean openPlaylistByAlbum(Context context, ArrayList<MediaWrapper> list, String source, String screenName) {
        if (list != null && !list.isEmpty()) {
            String playlistName = PlaylistNamer.forAlbum(context, list.get(0));
            PlaylistFragment fragment = new PlaylistFragment();

            fragment.setPlaylistName(playlistName);
            fragment.setScreenName(screenName);
            fragment.setSource(source);
            PlaylistLogger.INSTANCE.reportWithExtras("click_playlist", source, null, playlistName, list.size(), "album", null, null);
            return ContainerActivity.Companion2.launch(context, fragment);
        }
        return false;
    }

    /**
     * Mirrors openPlaylistByAlbum, but names the playlist with PlaylistNamer.forArtist, sets
     * randomCover on the fragment, and logs type "artist".
     */
    public static boolean openPlaylistByArtist(Context context, ArrayList<MediaWrapper> list, String source, int randomCover, String screenName) {
        if (list != null && !list.isEmpty()) {
            String playlistName = PlaylistNamer.forArtist(context, list.get(0));
            PlaylistFragment fragment = new PlaylistFragment();

            fragment.setPlaylistName(playlistName);
            fragment.setScreenName(screenName);
            fragment.setSource(source);
            fragment.setRandomCover(randomCover);
            PlaylistLogger.INSTANCE.reportWithExtras("click_playlist", source, null, playlistName, list.size(), "artist", null, null);
            return ContainerActivity.Companion2.launch(context, fragment);
        }
        return false;
    }

    /**
     * Checks the routes in order. Sources that PlayListUtils counts as liked or created go to
     * openLocalPlaylist, then "downloaded_songs" goes to openDownloadedSongs, and only the
     * remaining sources open OfficialPlaylistFragment. Each route logs exactly one
     * "click_playlist".
     */
    public static boolean openOfficialPlaylist(Context context, String playlistName, String actionSource, int count) {
        if (PlayListUtils.INSTANCE.isLikeOrCreatedSource(actionSource)) {
            return openLocalPlaylist(context, playlistName, actionSource, count);
        }
        if ("downloaded_songs".equals(actionSource)) {
            return openDownloadedSongs(context, playlistName, actionSource, count);
        }
        // The official fragment is created without the playlist name; on this route the name
        // reaches only the log.
        BaseFragment fragment = OfficialPlaylistFragment.Companion.newInstance();
        fragment.setActionSource(actionSource);
        PlaylistLogger.INSTANCE.reportWithExtras("click_playlist", actionSource, null, playlistName, count, "normal", null, null);
        return ContainerActivity.Companion2.launch(context, fragment);
    }

    public static boolean openLockScreen(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        // addFlags keeps any existing flags. NEW_TASK allows a start from a non-activity Context,
        // and EXCLUDE_FROM_RECENTS keeps the lock screen out of the recents list.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        );
        return startActivitySafely(context, intent);
    }

    /**
     * The target tab and child tab travel as extras. CLEAR_TOP brings an existing MainActivity in
     * the task forward and finishes the activities above it.
     */
    public static boolean openMainTab(Context context, String targetTab, String targetChildTab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("target_tab", targetTab);
        intent.putExtra("target_child_tab", targetChildTab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return startActivitySafely(context, intent);
    }

    /**
     * The source and media item go to the fragment factory, and the fragment opens with the
     * default animation.
     */
    public static void openRingtoneEdit(Context context, String source, MediaWrapper mediaWrapper) {
        RingToneEditFragment fragment = RingToneEditFragment.newInstance(source, mediaWrapper);
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_DEFAULT, false);
        ContainerActivity.Companion2.launchWithConfig(context, fragment, copy);
    }

    /**
     * The media item is packed as a Parcelable under "arg_media_info". This is the only launch in
     * the class whose LaunchConfig passes true as its second argument.
     */
    public static void openMediaInfo(Context context, MediaWrapper mediaWrapper, String positionSource, String screen) {
        MediaInfoFragment mediaInfoFragment = new MediaInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_media_info", mediaWrapper);
        bundle.putString("position_source", positionSource);
        mediaInfoFragment.setArguments(bundle);
        MediaPlayLogger.INSTANCE.reportDestination("click_view_media_info", positionSource, screen, mediaWrapper);
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_DEFAULT, true);
        ContainerActivity.Companion2.launchWithConfig(context, mediaInfoFragment, copy);
    }

    /**
     * Uses the same argument keys as openMediaInfo, so both fragments read the same bundle layout.
     * The launch uses ANIM_ALTERNATE and false instead.
     */
    public static void openMediaInfoEdit(Context context, MediaWrapper mediaWrapper, String positionSource, String screen) {
        MediaInfoEditFragment mediaInfoEditFragment = new MediaInfoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_media_info", mediaWrapper);
        bundle.putString("position_source", positionSource);
        mediaInfoEditFragment.setArguments(bundle);
        MediaPlayLogger.INSTANCE.reportDestination("click_edit_media_info", positionSource, screen, mediaWrapper);

        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_ALTERNATE, false);
        ContainerActivity.Companion2.launchWithConfig(context, mediaInfoEditFragment, copy);
    }

    /**
     * This is the only opener here that checks for a null Context, returning false without
     * creating the fragment.
     */
    public static boolean openMine(Context context) {
        if (context == null) {
            return false;
        }
        MineFragment fragment = new MineFragment();
        return ContainerActivity.Companion2.launch(context, fragment);
    }

    /**
     * The list, start position, source and screen all go to the fragment factory, and the launch
     * result is returned.
     */
    public static boolean openMultipleOperation(Context context, List<MediaWrapper> list, int position, String source, String screen) {
        MultipleOperationFragment fragment = MultipleOperationFragment.Companion.newInstance(list, position, source, screen);
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_DEFAULT, false);
        return ContainerActivity.Companion2.launchWithConfig(context, fragment, copy);
    }

    /**
     * The action source is set on the fragment here. Logging and the launch are left to
     * launchPlaylistPage, with no extra.
     */
    public static boolean openOnlinePlaylist(Context context, String playlistId, String source, String moduleName, String playlistName) {
        BaseFragment fragment = OnlinePlaylistFragment.Companion.newInstance(playlistId);
        fragment.setActionSource(source);
        return launchPlaylistPage(context, fragment, source, moduleName, playlistName, null);
    }

    /**
     * Sets the API path and source on a generic PlaylistFragment, then shares the same logging and
     * launch step as the online variant.
     */
    public static boolean openPlaylistFragment(Context context, String apiPath, String source, String moduleName, String playlistName) {
        PlaylistFragment fragment = new PlaylistFragment();

        fragment.setApiPath(apiPath);
        fragment.setSource(source);

        return launchPlaylistPage(context, fragment, source, moduleName, playlistName, null);
    }

    /**
     * Shared tail for playlist launches. It logs "click_playlist" with a null count and type
     * "normal", then launches without a LaunchConfig.
     */
    public static boolean launchPlaylistPage(Context context, Fragment fragment, String source, String moduleName, String playlistName, String extra) {
        if (source == null) {
            // The default replaces a null source only in the log. A fragment whose action source
            // was set earlier keeps the original null.
            source = "trendingplaylist_component";
        }
        PlaylistLogger.INSTANCE.reportWithExtras("click_playlist", source, moduleName, playlistName, null, "normal", extra, null);
        return ContainerActivity.Companion2.launch(context, fragment);
    }

    /**
     * The same string is a playlist id when isOnline is true and an API path otherwise.
     */
    public static boolean openPlaylistOrOnline(Context context, boolean isOnline, String pathOrId, String source, String moduleName, String playlistName) {
        return isOnline
                ? openOnlinePlaylist(context, pathOrId, source, moduleName, playlistName)
                : openPlaylistFragment(context, pathOrId, source, moduleName, playlistName);
    }

    /**
     * With a null package the system may pick any app that handles the URI; a non-null package
     * limits the match to that app. The boolean result is what lets openMarketPage decide whether
     * to retry.
     */
    public static boolean openUriWithPackage(Context context, String packageName, String uriString) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriString));
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        return startActivitySafely(context, intent);
    }

    /**
     * The playlist info goes to the edit fragment's factory, and the fragment opens with the
     * ANIM_ALTERNATE animation.
     */
    public static void openPlaylistEdit(Context context, CustomPlaylistInfo info, String actionSource) {
        BaseFragment fragment = PlayListEditFragment.Companion.newInstance(info);
        fragment.setActionSource(actionSource);
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_ALTERNATE, false);
        ContainerActivity.Companion2.launchWithConfig(context, fragment, copy);
    }

    /**
     * Starts the audio player through a chain of defaults. The call passes through
     * startAudioPlayerAuto(false), startAudioPlayerWithTag(false, null),
     * startAudioPlayerInternal(false, null, null) and startAudioPlayerFull, which adds null URI,
     * null item and FALSE redirect, before reaching startAudioPlayerActivity.
     */
    public static boolean startAudioPlayerDefault(Context context) {
        return startAudioPlayerAuto(context, false);
    }

    public static boolean startAudioPlayerActivity(
            Context context,
            Intent intent,
            boolean hideAds,
            String playerTag,
            String keySource,
            Uri uri,
            String itemUriToPlay,
            Boolean fromRedirect
    ) {
        // Marks the local-media play guide as shown before the launch, so it stays marked even if
        // the start fails.
        AudioPlayerPreparer.INSTANCE.markLocalMediaPlayGuideShown();

        // setClass overwrites whatever component the caller's intent had, so this always targets
        // AudioPlayerActivity.
        intent.setClass(context, AudioPlayerActivity.class);
        // All six extras are written on every call, including null values for the tag, source, URI
        // and item.
        intent.putExtra("hide_ads", hideAds);
        intent.putExtra("player_tag", playerTag);
        intent.putExtra("key_source", keySource);
        intent.putExtra("URI", uri);
        intent.putExtra("item_uri_to_play", itemUriToPlay);
        intent.putExtra("from_redirect", fromRedirect);
        return startActivitySafely(context, intent);
    }

    /**
     * Only the key source is set. hideAds is false and the player tag is null.
     */
    public static boolean startAudioPlayerWithSource(Context context, String keySource) {
        return startAudioPlayerInternal(context, false, null, keySource);
    }

    public static boolean startAudioPlayerAuto(Context context, boolean hideAds) {
        return startAudioPlayerWithTag(context, hideAds, null);
    }

    public static boolean startAudioPlayerWithTag(Context context, boolean hideAds, String playerTag) {
        return startAudioPlayerInternal(context, hideAds, playerTag, null);
    }

    /**
     * Fixes the URI and item to null and fromRedirect to FALSE, leaving only the ads, tag and
     * source choices to callers.
     */
    private static boolean startAudioPlayerInternal(
            Context context,
            boolean hideAds,
            String playerTag,
            String keySource
    ) {
        return startAudioPlayerFull(context, hideAds, playerTag, keySource, null, null, Boolean.FALSE);
    }

    private static boolean startAudioPlayerFull(
            Context context,
            boolean hideAds,
            String playerTag,
            String keySource,
            Uri uri,
            String itemUriToPlay,
            Boolean fromRedirect
    ) {
        // A fresh intent is made on each call, so no extras carry over from earlier launches.
        Intent intent = new Intent(context, AudioPlayerActivity.class);
        return startAudioPlayerActivity(context, intent, hideAds, playerTag, keySource, uri, itemUriToPlay, fromRedirect);
    }

    /**
     * Opens the power-saving screen with no extras or flags.
     */
    public static boolean openPowerSaving(Context context) {
        Intent intent = new Intent(context, PowerSavingModeActivity.class);
        return startActivitySafely(context, intent);
    }

    /**
     * setFlags replaces all flags with NEW_TASK alone, so this can be started from a non-activity
     * Context. The auto_play flag travels as an extra.
     */
    public static boolean openPowerSavingAuto(Context context, boolean autoPlay) {
        Intent intent = new Intent(context, PowerSavingModeActivity.class);
        intent.putExtra("auto_play", autoPlay);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivitySafely(context, intent);
    }

    public static boolean openScanFilesTab(Context context, String folderName, String folderPath, boolean isVideo) {
        // Logs with a count of 0. The source is the video or music scan filter page, matching the
        // fragment type chosen below.
        PlaylistLogger.INSTANCE.reportWithExtras("click_playlist", isVideo ? "video_scan_filter_setting" : "music_scan_filter_setting", null, folderName, 0, "normal", null, null);
        // The chained setters return the fragment, so the folder name and path are set inline. The
        // LaunchConfig has no ANIM_ constant.
        return ContainerActivity.Companion2.launchWithConfig(context,
                (isVideo ? new VideoScanFilesFragment() : new AudioScanFilesFragment()).setFolderName(folderName).setFolderPath(folderPath),
                new ContainerActivity.LaunchConfig(null, false));
    }

    public static boolean openSearch(Context context, String query, String queryFrom, String searchKey) {
        // query must be non-null, since trim() is called on it right away. The trimmed text is
        // what gets stored and searched.
        String trim = query.trim();
        // Realtime suggestions are not stored in the search history
        if (!"realtime".equals(queryFrom) && !TextUtils.isEmpty(trim)) {
            SearchHistory.addSearchHistory(trim);
            EventBus.post(new UpdateHistoryEvent(trim));
        }
        SearchContentFragment fragment = SearchContentFragment.Companion.newInstance(searchKey, "search_pager").setQuery(trim).setQueryFrom(queryFrom);
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_SEARCH, false);
        Integer flags = null;
        // Reuse the search page if it is already on top
        if (context instanceof ContainerActivity
                && ((ContainerActivity) context).getCurrentFragment() instanceof SearchContentFragment) {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP;
        }
        return ContainerActivity.Companion2.launchWithConfigAndFlags(context, fragment, copy, flags);
    }

    /**
     * Opens settings in a container. When the foreground activity, read from AppContext rather
     * than from the passed Context, is a ContainerActivity already showing SettingFragment, the
     * launch adds CLEAR_TOP.
     */
    public static void openSettings(Context context, String source) {
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_DEFAULT, false);
        BaseFragment settingFragment = new SettingFragment();
        settingFragment.setActionSource(source);
        Activity currentActivity = AppContext.getCurrentActivity();
        if (currentActivity instanceof ContainerActivity) {
            Integer flags = null;
            if (((ContainerActivity) currentActivity).getCurrentFragment() instanceof SettingFragment) {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
            }
            ContainerActivity.Companion2.launchWithConfigAndFlags(context, settingFragment, copy, flags);
            return;
        }
        ContainerActivity.Companion2.launchWithConfig(context, settingFragment, copy);
    }

    /**
     * Builds the container intent itself, not through launch, so it can add SINGLE_TOP when the
     * foreground container is showing UnlockPlayFragment. If no intent is built, nothing happens
     * and nothing is reported.
     */
    public static void openUnlockFragment(Context context, UnlockFragment fragment, String source) {
        fragment.setActionSource(source);
        ContainerActivity.LaunchConfig copy = new ContainerActivity.LaunchConfig(ANIM_DEFAULT, false);
        Intent intent = ContainerActivity.Companion2.buildLaunchIntent(context, fragment, copy);
        if (intent != null) {
            if (AppContext.getCurrentActivity() instanceof ContainerActivity
                    && ((ContainerActivity) AppContext.getCurrentActivity()).getCurrentFragment() instanceof UnlockPlayFragment) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            startActivitySafely(context, intent);
        }
    }

    /**
     * Wraps the media item and playlist event in an UnlockDownloadFragment and opens it through
     * openUnlockFragment, including its single-top check.
     */
    public static void openUnlockDownload(Context context, MediaWrapper mediaWrapper, String source, CurrentPlayListUpdateEvent currentPlayListUpdateEvent) {
        openUnlockFragment(context, UnlockDownloadFragment.Companion.newInstance(mediaWrapper, currentPlayListUpdateEvent), source);
    }

    /**
     * Builds an UnlockPlayFragment from the playlist event and play type. Its launch goes through
     * openUnlockFragment, which reuses the screen via SINGLE_TOP when an UnlockPlayFragment is
     * already in front.
     */
    public static void openUnlockPlay(Context context, String playType, String source, CurrentPlayListUpdateEvent currentPlayListUpdateEvent) {
        openUnlockFragment(context, UnlockPlayFragment.Companion.create(currentPlayListUpdateEvent).withPlayType(playType), source);
    }

    /**
     * The launch result is discarded, so callers cannot tell whether the browser opened.
     */
    public static void openVideoBrowser(Context context, String source, String folderPath) {
        VideoBrowerFileFragment fragment = VideoBrowerFileFragment.companion.newInstance(folderPath, source);
        ContainerActivity.Companion2.launch(context, fragment);
    }

    /**
     * Sets the group key on the fragment and returns the container launch result.
     */
    public static boolean openVideoGrid(Context context, String groupKey) {
        VideoGridFragment fragment = new VideoGridFragment();
        fragment.setGroupKey(groupKey);
        return ContainerActivity.Companion2.launch(context, fragment);
    }

    /**
     * Reuses the caller's intent with its class overwritten, or creates one when it is null. The
     * URI is added only when non-null, and app_start_pos only when non-empty. from_redirect and
     * key_source are always written, even as null.
     */
    public static boolean startActivityWithExtras(
            Context context,
            Intent intent,
            Uri uri,
            String source,
            Boolean fromRedirection,
            Class targetClass,
            String appStartPos
    ) {
        if (intent == null) {
            intent = new Intent(context, targetClass);
        } else {
            intent.setClass(context, targetClass);
        }

        if (uri != null) {
            intent.putExtra("URI", uri);
        }
        intent.putExtra("from_redirect", fromRedirection);
        intent.putExtra("key_source", source);
        if (!TextUtils.isEmpty(appStartPos)) {
            intent.putExtra("app_start_pos", appStartPos);
        }
        return startActivitySafely(context, intent);
    }

    /**
     * The target activity class comes from
     * PlaybackServiceClassSelector.getVideoPlayerActivityClass. Everything else is the same as
     * startActivityWithExtras.
     */
    public static boolean startAudioPlayerWithIntent(
            Context context,
            Intent intent,
            Uri uri,
            String source,
            Boolean fromRedirection,
            String appStartPos
    ) {
        return startActivityWithExtras(context, intent, uri, source, fromRedirection, PlaybackServiceClassSelector.getVideoPlayerActivityClass(), appStartPos);
    }

    /**
     * Opens an implicit ACTION_VIEW with no package, so the system picks the handler. The start
     * result is dropped.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivitySafely(context, intent);
    }

    /**
     * Sends an implicit intent that carries only an action, passed directly to
     * NavigationManager.startIntent, the same call startActivitySafely makes.
     */
    public static boolean sendIntentAction(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        return NavigationManager.startIntent(context, intent);
    }

    /**
     * Opens search with entry "hot_search" and no query. No history is written and there is no
     * single-top check, unlike openSearch.
     */
    public static void openHotSearch(Context context, String searchKey) {
        ContainerActivity.Companion2.launchWithConfig(context,
                SearchContentFragment.Companion.newInstance(searchKey, "hot_search"),
                new ContainerActivity.LaunchConfig(null, false));
    }

    /**
     * Returns the primitive result boxed, so the value is never null. The target package is
     * PackageUtils.MARKET_PACKAGE.
     */
    public static Boolean openMarketApp(Context context, String url) {
        return openUriWithPackage(context, PackageUtils.MARKET_PACKAGE, url);
    }

    public static boolean startAudioPlayerUri(Context context, Uri uri) {
        // The empty appStartPos means no app_start_pos extra is added, and key_source is stored as
        // null.
        return startAudioPlayerWithIntent(context, null, uri, null, Boolean.FALSE, "");
    }

    public static boolean startActivityClass(Context context, Class clazz) {
        // Passes null intent, URI and source with an empty start position. The result is a plain
        // explicit launch carrying from_redirect=false and a null key_source.
        return startActivityWithExtras(context, null, null, null, Boolean.FALSE, clazz, "");
    }

    /**
     * Every launch in this class that is not a fragment container launch goes through this single
     * call to NavigationManager.startIntent.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // Forwards NavigationManager's result unchanged. Some callers, such as openFeedback and
        // openUrl, ignore it.
        return NavigationManager.startIntent(context, intent);
    }
}
