/*
 * Runs the audio browser with a different layout and, once the activity is created, clears the
 * background of the view's parent. newInstance puts the tab string into the arguments under
 * "key_tab".
 */
package com.music.v4.gui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.music.player.gui.audio.AudioBrowserFragment
import music.download.free.muiscplayer.offline.mp3player.R

class SearchBarAudioBrowserFragment : AudioBrowserFragment() {
    companion object {
        fun newInstance(tab: String?): SearchBarAudioBrowserFragment {
            val args = Bundle()
            val fragment = SearchBarAudioBrowserFragment()
            args.putString("key_tab", tab)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.gm
    }

    /**
     * The parent is cleared only when it is a View; a null or non-View parent is left alone.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val parent = view?.parent
        if (parent is View) {
            parent.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
