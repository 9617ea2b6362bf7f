/*
 * Holds the background choices for the player screen and the current selection, publishing both as
 * LiveData. The list starts with the visualizer (2) and blur (3) entries, and loadBackgrounds puts
 * the media's own backgrounds from BackgroundProvide in front of them, records whether any of them
 * is a video and sets the selection. A callback registered with BackgroundProvide for the
 * ViewModel's lifetime fills in the local path for a matching URL and posts the changed item.
 * selectBg reaches BackgroundProvide only after loadBackgrounds has set media.
 */
package com.music.player.module.playpage.bg

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import com.music.player.app.MusicPlayerApplication
import com.music.player.media.MediaWrapper

class PlayerSelectViewModel : ViewModel() {

    val bgListLiveData = MutableLiveData<List<PlayerBgData>>()
    val selectedBgLiveData = MutableLiveData<PlayerBgData>()

    val bgUpdateLiveData = MutableLiveData<PlayerBgData>()

    private val bgList: MutableList<PlayerBgData> = ArrayList()

    private var media: MediaWrapper? = null

    private var hasVideoBackground = false

    /**
     * Does nothing until media is set; the item with a matching mp4Path is changed in place and
     * then posted to bgUpdateLiveData.
     */
    private val callBack: (String) -> Unit = { url ->
        media?.let {
            bgList.find { m -> url == m.mp4Path }?.let { data ->
                data.localPath = BackgroundProvide.getLocalPath(url)
                bgUpdateLiveData.value = data
            }
        }
    }

    init {
        BackgroundProvide.addCallback(callBack)
        // visualizer and blur backgrounds are always available
        bgList.addAll(listOf(
            PlayerBgData(2),
            PlayerBgData(3)
        ))
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters so BackgroundProvide stops calling into this cleared ViewModel.
        BackgroundProvide.removeCallback(callBack)
    }

    fun loadBackgrounds(
        media: MediaWrapper,
        selectPlayerBg: PlayerBgData?
    ) {
        this.media = media
        // 可用的播放背景
        val selPlayerBg = selectPlayerBg ?: PlayerBgData(BackgroundProvide.resolveSwitch(true))
        val playerBgList = BackgroundProvide.getPlayerBgList(media)
        playerBgList?.let {
            // video background
            if (selPlayerBg.type == 1) {
                // If the selected video is not in the provider's list, only that one item is
                // inserted at the front and the rest of the list is left out.
                if (playerBgList.any { it == selPlayerBg }) {
                    bgList.addAll(0, playerBgList)
                }else {
                    bgList.add(0, selPlayerBg)
                }
            }else {
                bgList.addAll(0, it)
            }
            hasVideoBackground = it.firstOrNull { it.type == 1 } != null
            // 预加载网络图
            it.forEach {
                // Only http URLs are preloaded, using the application context so the loads are not
                // tied to one screen.
                if (it.mp4CoverUrl?.startsWith("http") == true) {
                    Glide.with(MusicPlayerApplication.getContext())
                        .load(it.mp4CoverUrl)
                        .preload()
                }
            }
        }
        // The selection is published before the list, so a list observer that reads getSelectedBg
        // already sees it.
        setSelectedBg(selPlayerBg)
        bgListLiveData.value = bgList
    }

    fun getSelectedBg(): PlayerBgData? {
        return selectedBgLiveData.value
    }

    fun selectBg(selectPlayerBg: PlayerBgData) {
        media?.let {
            BackgroundProvide.selectPlayerBg(hasVideoBackground, selectPlayerBg, it)
        }
    }

    fun setSelectedBg(playerBg: PlayerBgData) {
        selectedBgLiveData.value = playerBg
    }

}
