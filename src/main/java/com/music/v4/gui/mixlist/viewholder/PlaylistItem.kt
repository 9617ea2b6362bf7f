package com.music.v4.gui.mixlist.viewholder

import android.os.Parcelable
import com.music.player.media.MediaWrapper
import com.music.v4.gui.model.DailyPlayListModel
import kotlinx.android.parcel.Parcelize

/**
 * 播放列表item
 * @param id 播放列表id
 * @param title 标题
 * @param subTitle 副标题
 * @param cover 封面
 * @param mediaList 音频文件资源
 * @param type 类型
 * @param createTime 创建时间
 * @param status 状态
 * @param isNewContentRepository 是否是新的content Repository
 * @param description 系统歌单的说明文字, 空表示用户创建的歌单
 */
@Parcelize
data class PlaylistItem(
    val id: String? = "",
    val title: String?,
    var subTitle: String? = "",
    val cover: String? = "",
    val mediaList: MutableList<MediaWrapper>? = mutableListOf<MediaWrapper>(),
    val type: Int,
    val createTime: Long = 0L,
    val status: Int = 0,
    val isNewContentRepository: Boolean? = false,
    val dailyPlayListModel: DailyPlayListModel? = null,
    val description: String? = "",
) : Parcelable {
    /** The playlists tab lists created and collected playlists newest first by this. */
    val sortKey: Long get() = createTime
}
