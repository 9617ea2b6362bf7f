/*
 * Runs the video grid with a different layout returned by getLayoutId; onDestroyView only defers
 * to the base class.
 */
package com.music.v4.gui.fragment

import com.music.player.module.video.VideoGridFragment
import music.download.free.muiscplayer.offline.mp3player.R

class SearchBarVideoGridFragment : VideoGridFragment() {
    override fun getLayoutId(): Int {
        return R.layout.hc
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
