/*
 * Fills the factories table inherited from BaseFactoryRegistry, keyed by each view holder's Java
 * Class, with a newly built factory as the value. All of the work happens in the init block.
 * Kotlin runs that block after the BaseFactoryRegistry constructor finishes, so every registry
 * object starts with its own freshly constructed factories. The factories defined in this package
 * inflate a layout with attachToRoot false and return the holder named by their key, so a key and
 * the holder its factory returns should be the same class. Holder classes come from several
 * packages, and the imports decide which class each key refers to.
 */
package app.core

import com.music.player.drive.viewholder.CloudDriveFileViewHolder
import com.music.player.drive.viewholder.DownloadDriveFileViewHolder
import com.music.player.drive.viewholder.DriveFileProgressViewHolder
import com.music.player.drive.viewholder.UploadMediaViewHolder
import com.music.player.feature.lyrics.feedback.FeedbackViewHolder
import com.music.player.module.other.scan.AudioScanFilesViewHolder
import com.music.player.module.other.scan.DeleteFilesViewHolder
import com.music.player.module.other.scan.FileFoldersHiddenViewHolder
import com.music.player.module.other.scan.FolderHiddenGroupViewHolder
import com.music.player.module.other.scan.ScanFileFoldersViewHolder
import com.music.player.module.other.scan.VideoScanFilesViewHolder
import com.music.player.module.other.scoreguide.ScoreCategoryViewHolder
import com.music.player.module.playlist.daily.DailyPlaylistMainViewHolder
import com.music.player.module.trending.ArtistComponentViewHolder
import com.music.player.module.trending.ArtistContentViewHolder
import com.music.player.module.trending.BannerComponentViewHolder
import com.music.player.module.trending.ChartASongItemViewHolder
import com.music.player.module.trending.ChartPlaylistComponentViewHolder
import com.music.player.module.trending.ChartPlaylistContentViewHolderA
import com.music.player.module.trending.DiscoverItemViewHolder
import com.music.player.module.trending.PlaylistComponentViewHolder
import com.music.player.module.trending.PlaylistContentViewHolder
import com.music.player.module.trending.SongItemViewHolder
import com.music.player.module.trending.SongsComponentViewHolder
import com.music.player.module.video.opepanel.OpeModeViewHolder
import com.music.player.module.video.opepanel.OpePanelViewHolder
import com.music.v4.gui.fragment.media.MediaOverwriteViewHolder
import com.music.v4.gui.mixlist.viewholder.AddSongViewHolder
import com.music.v4.gui.mixlist.viewholder.AddSongsViewHolder
import com.music.v4.gui.mixlist.viewholder.AudioFolderManageViewHolder
import com.music.v4.gui.mixlist.viewholder.AudioFolderViewHolder
import com.music.v4.gui.mixlist.viewholder.AudioHiddenFolderViewHolder
import com.music.v4.gui.mixlist.viewholder.AudioViewHolder
import com.music.v4.gui.mixlist.viewholder.AuthorizeDirectFolderViewHolder
import com.music.v4.gui.mixlist.viewholder.ChartAudioViewHolder
import com.music.v4.gui.mixlist.viewholder.CloudDriveAudioViewHolder
import com.music.v4.gui.mixlist.viewholder.CloudDriveViewHolder
import com.music.v4.gui.mixlist.viewholder.DailyPlaylistInfoViewHolder
import com.music.v4.gui.mixlist.viewholder.DownloadSongsViewHolder
import com.music.v4.gui.mixlist.viewholder.DownloadTipsViewHolder
import com.music.v4.gui.mixlist.viewholder.FolderTitleViewHolder
import com.music.v4.gui.mixlist.viewholder.GuideLocalAudioViewHolder
import com.music.v4.gui.mixlist.viewholder.HomeDailyPlaylistViewHolder
import com.music.v4.gui.mixlist.viewholder.HomePlaybackViewHolder
import com.music.v4.gui.mixlist.viewholder.HomePlaylistItemViewHolder
import com.music.v4.gui.mixlist.viewholder.HomePlaylistViewHolder
import com.music.v4.gui.mixlist.viewholder.HomePriFmPlaylistViewHolder
import com.music.v4.gui.mixlist.viewholder.HomeSongItemViewHolder
import com.music.v4.gui.mixlist.viewholder.HomeSongViewHolder
import com.music.v4.gui.mixlist.viewholder.HomeVideoItemViewHolder
import com.music.v4.gui.mixlist.viewholder.HomeVideoViewHolder
import com.music.v4.gui.mixlist.viewholder.HotSearchItemViewHolder
import com.music.v4.gui.mixlist.viewholder.HotSearchViewHolder
import com.music.v4.gui.mixlist.viewholder.LarkCoinViewHolder
import com.music.v4.gui.mixlist.viewholder.LastAddedTitleViewHolder
import com.music.v4.gui.mixlist.viewholder.LibraryViewHolder
import com.music.v4.gui.mixlist.viewholder.LoadingViewHolder
import com.music.v4.gui.mixlist.viewholder.LocalSearchVideoViewHolder
import com.music.v4.gui.mixlist.viewholder.LocalVideoViewHolder
import com.music.v4.gui.mixlist.viewholder.ManageScanListViewHolder
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import com.music.v4.gui.mixlist.viewholder.OnlineSearchViewHolder
import com.music.v4.gui.mixlist.viewholder.PlayAllViewHolder
import com.music.v4.gui.mixlist.viewholder.PlaybackViewHolder
import com.music.v4.gui.mixlist.viewholder.PlaylistOperationViewHolder
import com.music.v4.gui.mixlist.viewholder.PlaylistViewHolder
import com.music.v4.gui.mixlist.viewholder.RecommendAudioViewHolder
import com.music.v4.gui.mixlist.viewholder.RecommendSitesViewHolder
import com.music.v4.gui.mixlist.viewholder.RecommendSongsViewHolder
import com.music.v4.gui.mixlist.viewholder.SearchAlbumViewHolder
import com.music.v4.gui.mixlist.viewholder.SearchArtistViewHolder
import com.music.v4.gui.mixlist.viewholder.SearchAudioHeadViewHolder
import com.music.v4.gui.mixlist.viewholder.SearchAudioViewHolder
import com.music.v4.gui.mixlist.viewholder.SearchHeadViewHolder
import com.music.v4.gui.mixlist.viewholder.SearchHiddenAudioViewHolder
import com.music.v4.gui.mixlist.viewholder.SearchHistoryItemViewHolder
import com.music.v4.gui.mixlist.viewholder.SearchHistoryViewHolder
import com.music.v4.gui.mixlist.viewholder.SearchPlaylistViewHolder
import com.music.v4.gui.mixlist.viewholder.SpaceViewHolder
import com.music.v4.gui.mixlist.viewholder.VideoMultipleOperationHolder

/** Maps each view holder class to the factory that inflates and creates it. */
class ViewHolderFactoryRegistry : BaseFactoryRegistry() {
    /**
     * Entries are plain indexed assignments run in source order, and every factory is constructed
     * eagerly, even for holder types a screen may never show. Each key here is a distinct Class,
     * so the order does not change the result. If `factories` is a map, assigning a key that
     * already appears would replace the earlier factory.
     */
    init {
        // LocalVideoHolderFactory inflates R.layout.ov and returns a LocalVideoViewHolder, so this
        // key and the factory's product agree. LocalSearchVideoViewHolder below uses the same
        // layout under a separate key.
        factories[LocalVideoViewHolder::class.java] = LocalVideoHolderFactory()
        // SearchHistoryItemViewHolder and SearchHistoryViewHolder, further down, are distinct
        // keys. Swapping them would route each holder type to the other's factory.
        factories[SearchHistoryItemViewHolder::class.java] = SearchHistoryItemViewHolderFactory()
        factories[SearchPlaylistViewHolder::class.java] = SearchPlaylistViewHolderFactory()
        factories[SearchHiddenAudioViewHolder::class.java] =
            SearchHiddenAudioViewHolderFactory()
        factories[SearchAlbumViewHolder::class.java] = SearchAlbumHolderFactory()
        factories[RecommendSongsViewHolder::class.java] = RecommendSongsHolderFactory()
        factories[AudioFolderManageViewHolder::class.java] =
            AudioFolderManageHolderFactory()
        factories[ChartAudioViewHolder::class.java] = ChartAudioHolderFactory()
        factories[AuthorizeDirectFolderViewHolder::class.java] =
            AuthorizeDirectFolderHolderFactory()
        // This key shares R.layout.ov with the LocalVideoViewHolder entry, but its factory builds
        // a LocalSearchVideoViewHolder, so the two keys give different holders over the same view
        // structure.
        factories[LocalSearchVideoViewHolder::class.java] = LocalSearchVideoHolderFactory()
        // AddSongViewHolder here and AddSongsViewHolder two lines down differ by one letter and
        // map to different factories. The factory for the singular key inflates R.layout.io.
        factories[AddSongViewHolder::class.java] = AddSongHolderFactory()
        factories[SearchHistoryViewHolder::class.java] = SearchHistoryViewHolderFactory()
        factories[AddSongsViewHolder::class.java] = AddSongsViewHolderFactory()
        // HotSearchViewHolder gets HotSearchHolderFactory, while HotSearchItemViewHolder further
        // down gets HotSearchItemHolderFactory, which inflates R.layout.im.
        factories[HotSearchViewHolder::class.java] = HotSearchHolderFactory()
        factories[DownloadSongsViewHolder::class.java] = DownloadSongsHolderFactory()
        factories[ManageScanListViewHolder::class.java] = ManageScanListHolderFactory()
        factories[LarkCoinViewHolder::class.java] = LarkCoinHolderFactory()
        factories[GuideLocalAudioViewHolder::class.java] =
            GuideLocalAudioHolderFactory()
        // SpaceHolderFactory through AudioHolderFactory are factories from this package. Each one
        // inflates its own layout resource and passes the caller's context to the holder.
        factories[SpaceViewHolder::class.java] = SpaceHolderFactory()
        factories[PlayAllViewHolder::class.java] = PlayAllHolderFactory()
        // AudioFolderViewHolder is separate from AudioFolderManageViewHolder and
        // AudioHiddenFolderViewHolder, so each folder variant needs its own key and factory.
        factories[AudioFolderViewHolder::class.java] = AudioFolderHolderFactory()
        factories[DailyPlaylistInfoViewHolder::class.java] = DailyPlaylistInfoHolderFactory()
        factories[SearchArtistViewHolder::class.java] = SearchArtistHolderFactory()
        factories[RecommendAudioViewHolder::class.java] = RecommendAudioHolderFactory()
        factories[PlaylistViewHolder::class.java] = PlaylistHolderFactory()
        // CloudDriveAudioHolderFactory inflates R.layout.cj, the same layout AudioHolderFactory
        // uses for the AudioViewHolder key below, so changing that layout affects both keys.
        factories[CloudDriveAudioViewHolder::class.java] =
            CloudDriveAudioHolderFactory()
        factories[HotSearchItemViewHolder::class.java] = HotSearchItemHolderFactory()
        factories[AudioViewHolder::class.java] = AudioHolderFactory()
        // Factory names use two suffixes, HolderFactory and ViewHolderFactory, so match entries by
        // the classes written rather than by naming pattern.
        factories[LoadingViewHolder::class.java] = LoadingViewHolderFactory()
        factories[HomeSongItemViewHolder::class.java] = HomeSongItemViewHolderFactory()
        factories[SearchAudioViewHolder::class.java] = SearchAudioViewHolderFactory()
        factories[MultipleSongViewHolder::class.java] = MultipleSongViewHolderFactory()
        // DailyPlaylistMainViewHolder is keyed apart from DailyPlaylistInfoViewHolder and
        // HomeDailyPlaylistViewHolder, and each of them has its own factory.
        factories[DailyPlaylistMainViewHolder::class.java] =
            DailyPlaylistMainViewHolderFactory()
        // VideoScanFilesViewHolder, AudioScanFilesViewHolder and DeleteFilesViewHolder come from
        // the module.other.scan package. ScanFileFoldersViewHolder and the two hidden-folder
        // holders near the end come from that package too.
        factories[VideoScanFilesViewHolder::class.java] =
            VideoScanFilesViewHolderFactory()
        factories[AudioScanFilesViewHolder::class.java] =
            AudioScanFilesViewHolderFactory()
        factories[DeleteFilesViewHolder::class.java] = DeleteFilesViewHolderFactory()
        factories[ScoreCategoryViewHolder::class.java] = ScoreCategoryViewHolderFactory()
        // Holders from the com.music.player.module.trending package are registered from here
        // through PlaylistComponentViewHolder. DiscoverItemViewHolder, from the same package, is
        // added near the end.
        factories[ChartASongItemViewHolder::class.java] =
            ChartASongItemViewHolderFactory()
        factories[ArtistContentViewHolder::class.java] =
            ArtistContentViewHolderFactory()
        factories[ChartPlaylistComponentViewHolder::class.java] =
            ChartPlaylistComponentViewHolderFactory()
        factories[ArtistComponentViewHolder::class.java] =
            ArtistComponentViewHolderFactory()
        factories[SongItemViewHolder::class.java] = SongItemViewHolderFactory()
        factories[BannerComponentViewHolder::class.java] =
            BannerComponentViewHolderFactory()
        factories[PlaylistContentViewHolder::class.java] =
            PlaylistContentViewHolderFactory()
        factories[SongsComponentViewHolder::class.java] =
            SongsComponentViewHolderFactory()
        // The key is ChartPlaylistContentViewHolderA, with the trailing letter, and the factory
        // name carries the same letter before Factory.
        factories[ChartPlaylistContentViewHolderA::class.java] =
            ChartPlaylistContentViewHolderAFactory()
        factories[PlaylistComponentViewHolder::class.java] =
            PlaylistComponentViewHolderFactory()
        // FeedbackViewHolder comes from the lyrics feedback package and MediaOverwriteViewHolder
        // from the media fragment package. The import lines fix which classes these keys are.
        factories[FeedbackViewHolder::class.java] = FeedbackViewHolderFactory()
        factories[MediaOverwriteViewHolder::class.java] = MediaOverwriteViewHolderFactory()
        factories[LibraryViewHolder::class.java] = LibraryViewHolderFactory()
        // VideoMultipleOperationHolder has no View in its name, and its factory name follows that
        // class name.
        factories[VideoMultipleOperationHolder::class.java] =
            VideoMultipleOperationHolderFactory()
        factories[SearchAudioHeadViewHolder::class.java] = SearchAudioHeadHolderFactory()
        factories[HomeDailyPlaylistViewHolder::class.java] =
            HomeDailyPlaylistHolderFactory()
        factories[DownloadTipsViewHolder::class.java] = DownloadTipsHolderFactory()
        factories[HomeVideoItemViewHolder::class.java] = HomeVideoItemHolderFactory()
        // HomeVideoViewHolder and HomeVideoItemViewHolder are separate keys, as are
        // HomeSongViewHolder and HomeSongItemViewHolder, and HomePlaylistViewHolder and
        // HomePlaylistItemViewHolder. Each container key and each item key has its own factory.
        factories[HomeVideoViewHolder::class.java] = HomeVideoHolderFactory()
        factories[PlaylistOperationViewHolder::class.java] =
            PlaylistOperationHolderFactory()
        factories[FolderTitleViewHolder::class.java] = FolderTitleHolderFactory()
        factories[SearchHeadViewHolder::class.java] = SearchHeadHolderFactory()
        factories[LastAddedTitleViewHolder::class.java] = LastAddedTitleHolderFactory()
        factories[HomePlaylistItemViewHolder::class.java] = HomePlaylistItemHolderFactory()
        factories[HomeSongViewHolder::class.java] = HomeSongHolderFactory()
        // PlaybackViewHolder and HomePlaybackViewHolder, a few lines down, are different keys with
        // different factories.
        factories[PlaybackViewHolder::class.java] = PlaybackHolderFactory()
        factories[HomePriFmPlaylistViewHolder::class.java] =
            HomePriFmPlaylistHolderFactory()
        // CloudDriveViewHolder comes from the mixlist package, while CloudDriveFileViewHolder near
        // the end comes from com.music.player.drive.viewholder. The two are registered
        // independently.
        factories[CloudDriveViewHolder::class.java] = CloudDriveHolderFactory()
        factories[RecommendSitesViewHolder::class.java] = RecommendSitesHolderFactory()
        factories[HomePlaybackViewHolder::class.java] = HomePlaybackHolderFactory()
        factories[OnlineSearchViewHolder::class.java] = OnlineSearchHolderFactory()
        factories[HomePlaylistViewHolder::class.java] = HomePlaylistHolderFactory()
        factories[AudioHiddenFolderViewHolder::class.java] =
            AudioHiddenFolderHolderFactory()
        // OpeModeViewHolder and OpePanelViewHolder both come from the video opepanel package, and
        // each has its own factory.
        factories[OpeModeViewHolder::class.java] = OpeModeHolderFactory()
        factories[OpePanelViewHolder::class.java] = OpePanelHolderFactory()
        factories[ScanFileFoldersViewHolder::class.java] = ScanFileFoldersHolderFactory()
        factories[FolderHiddenGroupViewHolder::class.java] =
            FolderHiddenGroupHolderFactory()
        factories[FileFoldersHiddenViewHolder::class.java] =
            FileFoldersHiddenHolderFactory()
        factories[DiscoverItemViewHolder::class.java] = DiscoverItemHolderFactory()
        // The holders from here to the end, except CloudDriveFileViewHolder's counterpart earlier,
        // are the com.music.player.drive.viewholder classes. They are keys distinct from the
        // mixlist CloudDrive holders registered earlier.
        factories[DriveFileProgressViewHolder::class.java] =
            DriveFileProgressHolderFactory()
        factories[DownloadDriveFileViewHolder::class.java] =
            DownloadDriveFileHolderFactory()
        factories[CloudDriveFileViewHolder::class.java] = CloudDriveFileHolderFactory()
        factories[UploadMediaViewHolder::class.java] = UploadMediaHolderFactory()
    }
}
