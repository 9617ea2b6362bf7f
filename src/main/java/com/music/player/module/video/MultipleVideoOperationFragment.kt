/*
 * Supplies the video-specific parts of a multi-select operation screen to
 * AbsMultipleOperationFragment: its layout, view model class, screen path, analytics properties
 * and query parameters. Clicks routed through the binding's click listener lead to
 * MultipleVideoViewModel.onDeleteClick, which gets the hosting activity and the source.
 */
package com.music.player.module.video

import android.view.View

import com.music.player.config.VideoTypesetting
import com.music.player.databinding.LayoutMultipleVideoOperationBinding
import com.music.player.media.MediaWrapper
import com.music.player.module.viewmodels.MultipleVideoViewModel

import app.core.AnalyticsEvent
import app.core.EventBuilder

import music.download.free.muiscplayer.offline.mp3player.R

class MultipleVideoOperationFragment :
    AbsMultipleOperationFragment<MultipleVideoViewModel, LayoutMultipleVideoOperationBinding>() {

    /**
     * Each screen-view report carries where the screen was opened from and the current video
     * display style.
     */
    override fun buildScreenViewReportProperty(): EventBuilder? {
        return AnalyticsEvent()
            .put("position_source", source)
            .put("display_style", VideoTypesetting.getInstance().videoTypesetting)
    }

    override fun setupOperationView() {
        viewBinding?.let { operationView ->
            operationView.setClickListener { view ->
                onOperationClick(view)
            }
        }
    }

    private fun onOperationClick(view: View) {
        // Clicks that arrive after the fragment is detached, when activity is null, are ignored,
        // and a null source is sent as an empty string.
        val activity = activity ?: return
        viewModel.onDeleteClick(activity, source ?: "")
    }

    override fun getOperationLayoutRes(): Int = R.layout.layout_multiple_video_operation

    override fun getScreen(): String = "/video/multiple_select/"

    override fun getViewModelClass(): Class<MultipleVideoViewModel> = MultipleVideoViewModel::class.java

    /**
     * Missing arguments give an empty path and a null media entry; the map type allows null
     * values, so they are kept.
     */
    override fun getQueryParams(): Map<String, Any?> {
        return mapOf(
            Pair("extra.path", arguments?.getString("extra.path") ?: ""),
            Pair("arg_media_info", arguments?.getParcelable<MediaWrapper>("arg_media_info")),
            Pair("key_source", source)
        )
    }
}
