/*
 * Declares the Retrofit HTTP contract for the recommendation, operations, search, feedback and
 * song-info endpoints. Each method maps to one GET or POST and returns an RxJava 1 Observable of
 * the parsed response body. Arguments become query parameters or a serialized request body. Two
 * methods take a full URL in place of a fixed path.
 */
package com.music.player.data.remote

import com.music.player.data.Background
import com.music.player.data.BatchInfoReq
import com.music.player.data.CopyRightCheckRes
import com.music.player.data.CopyRightDataReq
import com.music.player.data.MatchResponse
import com.music.player.data.MediaInfo
import com.music.player.data.OnlinePlaylist
import com.music.player.data.SensorsInfo
import com.music.player.data.Song
import com.music.player.feature.lyrics.feedback.FeedbackSong
import com.music.player.module.home.HomePlaylistsModel
import com.music.player.module.message.data.ChangeLogs
import com.music.player.module.message.data.CollectPlaylistInfo
import com.music.v4.gui.model.DailyPlayListModel
import com.music.v4.gui.model.HotSearchInfo
import com.music.v4.gui.model.RemoteComponents
import com.music.v4.manager.active.config.model.DialogConfig
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Observable

interface JsonApiService {

    @GET("ms-recommend-app-server/v1/recommend/songs")
    fun getRecommendList(@Query("test") test: Boolean?): Observable<List<Song>>

    /**
     * A path starting with "/" resolves against the host root and drops any path in the base URL.
     * Paths without it, like the one above, are appended to the base URL's path, and both styles
     * appear in this interface.
     */
    @GET("/ms-ops-app-server/v1/track-backgrounds")
    fun getMaterial(@Query("type") type: String, @Query("limit") limit: Int): Observable<List<Background>>

    @GET("ms-recommend-app-server/v1/recommend/copyright/autoDownload")
    fun getWeeklyDownload(@Query("offset") offset: Int, @Query("limit") limit: Int): Observable<List<Song>>

    /**
     * Here offset and limit go out as strings, unlike the Int pair in getWeeklyDownload. A null
     * genre omits that parameter.
     */
    @GET("ms-ops-app-server/v1/download-page")
    fun getFreeDownloadComponents(
        @Query("offset") offset: String,
        @Query("limit") limit: String,
        @Query("genre") genre: String?
    ): Observable<RemoteComponents>

    @GET("ms-ops-app-server/v1/trend-page")
    fun getRemoteTrendingComponents(
        @Query("offset") offset: String,
        @Query("limit") limit: String,
        @Query("genre") genre: String?
    ): Observable<RemoteComponents>

    @GET("ms-ops-app-server/v1/search-page")
    fun getSearchPageComponents(@Query("offset") offset: String, @Query("limit") limit: String): Observable<RemoteComponents>

    @GET("ms-search-app-server/v2/hot-words")
    fun getHotWord(): Observable<HotSearchInfo>

    @GET("/ms-ops-app-server/v1/sensors/info")
    fun getSensorsInfo(): Observable<SensorsInfo>

    /**
     * All ids travel as a single query value, so a caller with several ids has to encode them into
     * this one string.
     */
    @GET("ms-ops-app-server/v1/playlist/check")
    fun fetchRemotePlaylist(
        @Query("ids") ids: String
    ): Observable<CollectPlaylistInfo>

    @GET("ms-ops-app-server/v1/change-log")
    fun fetchChangeLog(@Query("offset") offset: String, @Query("limit") limit: String): Observable<ChangeLogs>

    /**
     * The body is typed Void, so a subscriber learns only whether the POST completed or failed.
     */
    @POST("/ms-feedback-server/songs")
    fun feedbackSong(@Body feedbackSongInfo: FeedbackSong): Observable<Void>

    @GET("ms-ops-app-server/ops/dialog")
    fun getDialogActiveConfig(): Observable<DialogConfig>

    @GET("ms-recommend-app-server/v2/recommend/playlists/daily")
    fun getDailyPlaylist(): Observable<DailyPlayListModel>

    @GET
    fun getPlaylistDetail(@Url url: String): Observable<OnlinePlaylist>

    @GET("ms-recommend-app-server/v1/recommend/home-page/playlists")
    fun getHomePageRecommendList(): Observable<HomePlaylistsModel>

    @GET
    fun getTrendingSongDetail(@Url url: String): Observable<Song>

    /**
     * Each of the three references is nullable and dropped when null, so a request can carry any
     * subset of them.
     */
    @GET("ms-recommend-app-server/v1/recommend/song-detail/songs")
    fun getLocalRecommendSongList(
        @Query("referSongId") referSongId: String?,
        @Query("referArtistNames") referArtistNames: String?,
        @Query("referUrl") referUrl: String?
    ): Observable<ArrayList<Song>>

    @POST("/ms-ops-app-server/v3/songs/batch-info")
    fun getMediaInfoList(
        @Body batchInfoReqs: List<BatchInfoReq>
    ): Observable<List<MatchResponse>>

    /**
     * musicName is the only required parameter; songId, url and duration are omitted when null.
     */
    @GET("/ms-ops-app-server/v3/songs/info")
    fun getMediaInfo(
        @Query("songId") songId: String?,
        @Query("url") url: String?,
        @Query("musicName") musicName: String,
        @Query("duration") duration: Long?
    ): Observable<MediaInfo>

    /**
     * Takes the same request list and result type as getMediaInfoList but posts to a different
     * path.
     */
    @POST("/ms-ops-app-server/v3/songs/batch-info-all")
    fun getAllBatchInfoList(
        @Body batchInfoReqs: List<BatchInfoReq>
    ): Observable<List<MatchResponse>>

    @POST("/ms-ops-app-server/v1/songs/copyright/valid")
    fun checkCopyRight(
        @Body copyrightData: CopyRightDataReq
    ): Observable<CopyRightCheckRes>
}
