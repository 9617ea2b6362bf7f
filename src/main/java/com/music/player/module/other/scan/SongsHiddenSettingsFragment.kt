/*
 * Shows the list of folders hidden from scanning, together with two scan filter toggles. The view
 * model's folder LiveData feeds the list adapter, and an AudioFolderRefreshEvent from the event
 * bus makes the view model rebuild that list. The fragment stays registered on the bus from
 * onCreate to onDestroy, which is longer than the view exists. Each onResume reads the toggle
 * preferences again and refreshes the view model's filter labels.
 */
package com.music.player.module.other.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.music.player.databinding.FragmentHiddenSettingBinding
import com.music.player.eventbus.AudioFolderRefreshEvent
import com.music.player.module.base.util.StatusBarUtil
import com.music.v4.gui.base.BaseLazyFragment
import com.music.v4.gui.mixlist.BaseListAdapter
import com.music.v4.gui.viewmodels.SongsHiddenSettingsViewModel
import app.core.AppPrefs
import app.core.EventBuilder
import app.core.EventBus4
import app.core.PreferencesProvider
import app.core.ReportPropertyBuilder
import app.core.ThemeManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SongsHiddenSettingsFragment : BaseLazyFragment() {

    private lateinit var binding: FragmentHiddenSettingBinding
    private val viewModel: SongsHiddenSettingsViewModel by viewModels()
    private lateinit var adapter: BaseListAdapter

    /**
     * The screen view report carries the action source and the number of folders stored under
     * "key_scan_filter_folder".
     */
    override fun buildScreenViewReportProperty(): EventBuilder {
        return ReportPropertyBuilder()
            .addParam("position_source", getActionSource())
            .addParam(
                "hidden_folder_count",
                AppPrefs.getFilterFolders("key_scan_filter_folder").size
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration lasts for the whole fragment lifetime, not just the view's. That works
        // because the event handler only touches the view model and never the binding.
        EventBus4.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHiddenSettingBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // A zero change duration stops changed rows from cross-fading each time a new list is
        // submitted.
        binding.recyclerView.itemAnimator?.changeDuration = 0
        adapter = BaseListAdapter(binding.root.context)
        binding.recyclerView.adapter = adapter
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed, and
        // a recreated view gets a fresh adapter and observer.
        viewModel.getFolderItemsLive().observe(viewLifecycleOwner) { adapter.submitList(it) }
        val activity = activity
        // If the host is not an AppCompatActivity, the toolbar is not set as the action bar and
        // the status bar colour is left unchanged.
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(binding.toolbar)
            StatusBarUtil.setStatusBarColor(
                activity,
                binding.toolbar,
                ThemeManager.getThemeMode(activity)
            )
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus4.getDefault().unregister(this)
    }

    override fun getScreen() = "/scan_filter_setting/"

    /**
     * MAIN mode delivers the event on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioFolderRefreshEvent(event: AudioFolderRefreshEvent?) {
        viewModel.updateList()
    }

    override fun onResume() {
        super.onResume()
        // Reading the preferences on every resume means changes made on other screens show up when
        // the user comes back.
        updateFilterToggles()
        context?.let { viewModel.refreshFilterLabels(it) }
    }

    // Both scan filters are on unless the user has turned them off
    private fun updateFilterToggles() {
        // The selected state of each text view mirrors its boolean preference.
        binding.primaryText.isSelected = PreferencesProvider.preferences.getBoolean(
            "scan_filter_by_length", true
        )
        binding.secondaryText.isSelected = PreferencesProvider.preferences.getBoolean(
            "scan_filter_by_time", true
        )
    }
}
