/*
 * Holds the state the video operation panel shares with its observers: a loading flag and the
 * latest VideoModeInfo published for a picker. Writes go through LiveData.value, so they must run
 * on the main thread.
 */
package com.music.player.module.video.opepanel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.VideoModePanel
import com.music.player.module.base.util.createSpeedModeInfo

class VideoOperationViewModel : ViewModel() {

    var pendingTask: VideoModePanel? = null
    var panel: VideoOpePanel? = null
    val loadingLiveData = MutableLiveData<Boolean>()
    val modeInfoLiveData = MutableLiveData<VideoModeInfo>()
    /**
     * Null until the first setModeInfo call.
     */
    fun getModeInfo(): VideoModeInfo? = modeInfoLiveData.value
    fun loadModeFromActivity(activity: Activity) {
        setModeInfo(createSpeedModeInfo(activity, null, false))
    }

    fun setModeInfo(videoModeInfo: VideoModeInfo) {
        modeInfoLiveData.value = videoModeInfo
    }

    fun setLoading(loading: Boolean) {
        loadingLiveData.value = loading
    }
}
