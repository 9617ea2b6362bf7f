/*
 * Shows a static introduction screen for the app widget in a data-bound layout. onCreateView
 * inflates the binding and keeps it, and onViewCreated then uses it to install the toolbar as the
 * action bar and style the status bar for the current theme mode. Toolbar navigation finishes the
 * activity, and onDestroyView releases the binding.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.core.ThemeManager
import com.music.player.databinding.FragmentAppWidgetIntroduceBinding
import com.music.player.module.base.util.StatusBarUtil
import com.music.v4.gui.base.BaseFragment
import music.download.free.muiscplayer.offline.mp3player.R

class AppWidgetIntroductionFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so it must not be touched before that call or after onDestroyView.
     */
    private lateinit var binding: FragmentAppWidgetIntroduceBinding
    private fun setupToolbar() {
        //适配状态栏
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(binding.toolbar)
            val isDark = ThemeManager.getThemeMode(this)
            StatusBarUtil.setupStatusBar(this, binding.toolbar, isDark)
            binding.toolbar.setNavigationOnClickListener {
                finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DataBindingUtil.inflate<FragmentAppWidgetIntroduceBinding>(
        inflater, R.layout.fh,
        container, false
    ).apply {
        // Ties the binding to the view's lifecycle rather than the fragment's.
        lifecycleOwner = viewLifecycleOwner
        binding = this
    }.root

    override fun onDestroyView() {
        // The binding is released before the base class tears down the view.
        binding.unbind()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    override fun onBackPressed() = false

    override fun getScreen() = "/app_widget_introduce/"
}
