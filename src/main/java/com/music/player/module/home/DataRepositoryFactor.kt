/*
 * Maps a section type string to a DataProvider that supplies that section's items on demand, and
 * returns null for unknown types. Most branches wrap a single query to MediaLibraryManager or a
 * local helper in an anonymous provider, so nothing is fetched until getData is called. The
 * statistics branches build StatisticsInfo rows from string resources, AudioDataUtils text and
 * storage permission state. The playlist branch is the exception: it returns a
 * PlaylistsDataRepository that holds the loader and callback and hands them back only when
 * startLoadData runs.
 */
package com.music.player.module.home

import com.music.player.app.MusicPlayerApplication
import com.music.player.gui.helpers.AudioDataUtils
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import app.core.DataProvider
import app.core.getSortedLocalAudio
import app.core.MediaUtils
import app.core.ParcelCache
import app.core.PermissionHelper
import app.core.SongCollectionRepository
import app.core.StatisticsInfo
import app.core.TypedRequest
import java.util.Collections
import music.download.free.muiscplayer.offline.mp3player.R

class DataRepositoryFactor {
    companion object {
        /**
         * Only forwards to createDataRepository with the same arguments.
         */
        fun create(type: String, loader: TypedRequest?, successCallback: ((TypedRequest) -> Unit)?): DataProvider? =
            createDataRepository(type, loader, successCallback)

        fun createDataRepository(
            type: String,
            loader: TypedRequest?,
            successCallback: ((TypedRequest) -> Unit)?
        ): DataProvider? {
            // Each call builds a new provider, and type must match one of these literals exactly;
            // any other string, including an empty one, yields null.
            return when (type) {
                "last_added" -> {
                    object : DataProvider {
                        override fun getData(): List<MediaWrapper> {
                            return getSortedLocalAudio()
                        }
                    }
                }

                "last_played" -> {
                    object : DataProvider {
                        override fun getData(): List<MediaWrapper> {
                            return MediaLibraryManager.getInstance().queryMediaFromDb(100, 1)
                        }
                    }
                }

                "mostly_played" -> {
                    object : DataProvider {
                        override fun getData(): List<MediaWrapper> {
                            val audioTracks = MediaLibraryManager.getInstance().getPlayableMedia(100, 1)
                            // The timestamp cache is filled from the first query only while it is
                            // empty, so later calls leave existing entries alone. The returned
                            // list then comes from a second, separate query with the same
                            // arguments.
                            if (ParcelCache.isTimestampsEmpty()) {
                                for (media in audioTracks) {
                                    ParcelCache.putTimestamp(
                                        media.getUri(),
                                        media.getFileModifiedTime()
                                    )
                                }
                            }
                            return MediaLibraryManager.getInstance().getPlayableMedia(100, 1)
                        }
                    }
                }

                "last_played_video" -> {
                    object : DataProvider {
                        override fun getData(): List<MediaWrapper> {
                            // The same query as last_played, but with arguments 0 and 0 instead of
                            // 100 and 1.
                            return MediaLibraryManager.getInstance().queryMediaFromDb(0, 0)
                        }
                    }
                }

                "liked_songs" -> {
                    object : DataProvider {
                        override fun getData(): List<MediaWrapper> {
                            val likedSongs: MutableList<MediaWrapper> =
                                MediaLibraryManager.getInstance().favoriteAudioItems
                            // Sorts the list returned by favoriteAudioItems in place, in the
                            // reverse of the order produced by MediaUtils.getComparator(4).
                            Collections.sort(
                                likedSongs,
                                Collections.reverseOrder(
                                    MediaUtils.getComparator(
                                        4
                                    )
                                )
                            )
                            return likedSongs
                        }
                    }
                }

                "playlists_for_you" -> {
                    // Unlike the other branches, only this one uses loader and successCallback;
                    // they are stored and used only when startLoadData or reload is called.
                    PlaylistsDataRepository(loader, successCallback)
                }

                "playback" -> {
                    object : DataProvider {
                        override fun getData(): List<StatisticsInfo> {
                            return buildPlayStatsItems()
                        }
                    }
                }

                "library" -> {
                    object : DataProvider {
                        override fun getData(): List<StatisticsInfo> {
                            return buildLibraryItems()
                        }
                    }
                }

                else -> null
            }
        }

        /**
         * Returns four label and value rows in a fixed order: total play count, total played time,
         * recent play count and recent played time, each as text from AudioDataUtils.
         */
        private fun buildPlayStatsItems(): List<StatisticsInfo> {
            val context = MusicPlayerApplication.getAppContext()
            return listOf(
                StatisticsInfo(
                    context.getString(R.string.song_played),
                    AudioDataUtils.getTotalPlayCountText(context),
                ),
                StatisticsInfo(
                    MusicPlayerApplication.getAppContext().getString(R.string.song_listened),
                    AudioDataUtils.getTotalPlayedTimeText(context)
                ),
                StatisticsInfo(
                    MusicPlayerApplication.getAppContext().getString(R.string.video_played),
                    AudioDataUtils.getRecentPlayCountText(context)
                ),
                StatisticsInfo(
                    MusicPlayerApplication.getAppContext().getString(R.string.video_watched),
                    AudioDataUtils.getRecentPlayedTimeText(context)
                )
            )
        }

        private fun buildLibraryItems(): List<StatisticsInfo> {
            val context = MusicPlayerApplication.getAppContext()

            // readAllow decides both the plural quantity and the maskContent flag for every row.
            // The counts are still computed when readAllow is false.
            val readAllow = PermissionHelper.hasStoragePermission()
            val allLocalMusic = MediaLibraryManager.getInstance().localAudioItems
            val artistCount = AudioDataUtils.groupByArtist(allLocalMusic).size
            val albumCount = AudioDataUtils.groupByAlbum(allLocalMusic).size
            val videoCount = MediaLibraryManager.getInstance().getUnmarkedOnlineMedia().size

            // Each row carries a label, a quantity string, a deep link and a position from 1 to 4.
            // For example, with permission and 12 local songs, the songs row uses quantity 12 and
            // passes maskContent(true, "12") as the format argument. Without permission the
            // quantity is 0, so the zero or other plural form is chosen.
            return listOf(
                StatisticsInfo(
                    context.getString(R.string.songs),
                    context.resources.getQuantityString(
                        R.plurals.songs_count, if (readAllow) allLocalMusic.size else 0,
                        AudioDataUtils.maskContent(readAllow, allLocalMusic.size.toString())
                    ),
                    "musicplayermp3app://main/music?child_tab=songs",
                    1
                ),
                StatisticsInfo(
                    MusicPlayerApplication.getAppContext().getString(R.string.albums),
                    context.resources.getQuantityString(
                        R.plurals.albums_count,
                        if (readAllow) albumCount else 0,
                        AudioDataUtils.maskContent(readAllow, albumCount.toString())
                    ),
                    "musicplayermp3app://main/music?child_tab=albums",
                    2
                ),
                StatisticsInfo(
                    MusicPlayerApplication.getAppContext().getString(R.string.artists),
                    context.resources.getQuantityString(
                        R.plurals.artists_count,
                        if (readAllow) artistCount else 0,
                        AudioDataUtils.maskContent(readAllow, artistCount.toString())
                    ),
                    "musicplayermp3app://main/music?child_tab=artists",
                    3
                ),
                StatisticsInfo(
                    MusicPlayerApplication.getAppContext().getString(R.string.videos),
                    context.resources.getQuantityString(
                        R.plurals.videos_count,
                        if (readAllow) videoCount else 0,
                        AudioDataUtils.maskContent(readAllow, videoCount.toString())
                    ),
                    "musicplayermp3app://main/video?child_tab=videos",
                    4
                )
            )
        }
    }

    class PlaylistsDataRepository(
        private val loader: TypedRequest?,
        private val successCallback: ((TypedRequest) -> Unit)?
    ) : DataProvider {
        /**
         * Only an alias; reloading repeats the same load path.
         */
        fun reload() = startLoadData()

        fun startLoadData() {
            // The loader and callback are read inside the submitted block. If either is null the
            // block ends without calling anything; otherwise the callback receives the loader
            // itself, not any loaded data.
            SongCollectionRepository.execute {
                val loaderNullable: TypedRequest? =
                    loader
                val listenerNullable: ((TypedRequest) -> Unit)? =
                    successCallback

                if (loaderNullable == null || listenerNullable == null) {
                    return@execute
                }
                listenerNullable.invoke(loaderNullable)
            }
        }

        /**
         * Reads the playlists directly from SongCollectionRepository, independent of whether
         * startLoadData has run.
         */
        override fun getData(): List<*> {
            return SongCollectionRepository.getPlaylists()
        }
    }
}
