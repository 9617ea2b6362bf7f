/*
 * Builds the change-log screen: it inflates the layout, installs the toolbar as the action bar and
 * styles the status bar with the current theme mode when the host is an AppCompatActivity. It then
 * fills the list with logs from RemoteMessageLoader through a ChangeLogAdapter. The logs are
 * loaded each time the view is created.
 */
package com.music.player.module.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.ThemeManager
import com.music.player.databinding.ChangelogFragmentBinding
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.message.data.RemoteMessageLoader
import com.music.v4.gui.base.BaseFragment
import music.download.free.muiscplayer.offline.mp3player.R

class ChangeLogFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ChangelogFragmentBinding>(inflater, R.layout.cp, container, false)
        // With any other host, the toolbar and status bar setup is skipped, but the list is still
        // filled.
        val activity = activity as? AppCompatActivity
        if (activity != null) {
            activity.setSupportActionBar(binding.toolbar)
            val themeColor = ThemeManager.getThemeMode(activity)
            StatusBarUtil.setupStatusBar(activity, binding.toolbar, themeColor)
        }

        val view = binding.list


        setupAdapter(view)
        return binding.root
    }

    override fun getScreen(): String {
        return "/change_log/"
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    private fun setupAdapter(view: RecyclerView) {
        val adapter = ChangeLogAdapter()
        view.adapter = adapter
        // The logs are submitted once and are not refreshed while the view exists.
        adapter.submitList(RemoteMessageLoader.getChangeLogs())
    }
}
