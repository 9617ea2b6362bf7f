/*
 * Shows one scan filter screen, either by duration or by size, chosen by a boolean fragment
 * argument. The same argument picks the ViewModel class, the preference key, the log event names
 * and the text resources. The ViewModel's progress pair feeds the selector view, and its item list
 * feeds the adapter or the empty stub. The switch and the selector write back: the switch saves a
 * preference, and a checked selection also forces the switch on.
 */
package com.music.player.module.other.scan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.music.player.databinding.FragmentFilterDetailBinding
import com.music.player.log.CustomLogger
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.widget.LPImageView
import com.music.v4.gui.base.BaseLazyFragment
import com.music.v4.gui.mixlist.BaseListAdapter
import com.music.v4.gui.viewmodels.BaseScanFilterViewModel
import com.music.v4.gui.viewmodels.ScanFilterSizeViewModel
import com.music.v4.gui.viewmodels.ScanFilterTimeViewModel
import app.core.ListItem
import app.core.PreferencesProvider
import app.core.ScanFilterProgressData
import app.core.ThemeManager
import music.download.free.muiscplayer.offline.mp3player.R

class ScanFilterFragment : BaseLazyFragment() {

    companion object {
        /**
         * Argument key read by isFilterByTime. If there are no arguments, the screen falls back to
         * size mode.
         */
        private const val ARGS_IS_FILTER_TIME = "key_is_filter_time"
    }

    private lateinit var binding: FragmentFilterDetailBinding
    private val isFilterByTime: Boolean
        get() = arguments?.getBoolean(ARGS_IS_FILTER_TIME) ?: false

    /**
     * Created on first access, which happens in observeViewModel. Using ViewModelProvider(this)
     * scopes it to this fragment, so a time screen and a size screen each get their own instance.
     */
    private val viewModel: BaseScanFilterViewModel by lazy {
        //这里ViewModel无论时size还是time得实例化都和当前的fragment绑定
        if (isFilterByTime) {
            ViewModelProvider(this)[ScanFilterTimeViewModel::class.java]
        } else {
            ViewModelProvider(this)[ScanFilterSizeViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFilterDetailBinding.inflate(inflater)
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(binding.toolbar)
            StatusBarUtil.setupStatusBar(this, binding.toolbar, ThemeManager.getThemeMode(this))
        }
        // initView must run before observeViewModel, because updateListState uses the lateinit
        // adapter that initView assigns.
        initView()
        observeViewModel()
        return binding.root
    }

    private fun observeViewModel(){
        viewModel.filterProgressLiveData.observe(viewLifecycleOwner,::onFilterPairChanged)
        viewModel.itemDataLiveData.observe(viewLifecycleOwner,::updateListState)
        // Called after both observers are registered, so the values it produces reach the views.
        viewModel.refreshProgressData()
    }


    private fun updateListState(list : List<ListItem>) {
        val emptyStub = binding.emptyView
        if (list.isEmpty()){
            // The first empty list inflates the stub, and its inflate listener makes it visible.
            // After that viewStub is null, the call yields null, and the inflated root is shown
            // directly.
            if (emptyStub.viewStub?.inflate() == null) { // ViewStub inflate 完成
                emptyStub.root?.visibility = View.VISIBLE
            }
        } else {
            emptyStub.root?.visibility = View.GONE
        }
        binding.list.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        adapter.submitList(list)
    }

    private lateinit var adapter : BaseListAdapter

    private fun initView() {
        val filterByTime = isFilterByTime
        // Both keys default to true, so a filter counts as enabled until the user turns it off.
        binding.filterSwitch.isChecked = if (filterByTime) { //初始化状态
            PreferencesProvider.getPrefs().getBoolean("scan_filter_by_time", true)
        } else {
            PreferencesProvider.getPrefs().getBoolean("scan_filter_by_length", true)
        }

        updateFilterAlpha(binding.filterSwitch.isChecked)
        // The listener also fires when the selector callback turns the switch on in code, so that
        // path logs and saves as well.
        binding.filterSwitch.setOnCheckedChangeListener { _, isChecked ->
            val logType = if (isFilterByTime) {
                if (isChecked) "click_hidden_songs_setting_filter_duration_on" else "click_hidden_songs_setting_filter_duration_off"
            } else {
                if (isChecked) "click_hidden_songs_setting_filter_size_on" else "click_hidden_songs_setting_filter_size_off"
            }
            CustomLogger.reportClickWithSource(logType, "music_scan_filter_setting")
            saveFilterSetting(filterByTime, isChecked)
            updateFilterAlpha(isChecked)
        }
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            title = context?.getString(if (filterByTime) R.string.a71 else R.string.a72)
        }

        // Checking an option while the filter is off turns the switch on first. Unchecking an
        // option never turns the switch off.
        binding.progressView.selectCallback = { data: ScanFilterProgressData, isChecked: Boolean ->
            if (!binding.filterSwitch.isChecked && isChecked){
                binding.filterSwitch.isChecked = true
            }
            binding.emptyText.text = context?.getString(
                    if (filterByTime) R.string.a5i else R.string.a5k,
                    data.value)
            viewModel.onProgressSelected(data,isChecked)
        }
        
        adapter = FilterListAdapter(binding.root.context)
        binding.list.adapter = adapter
        
        // Runs once, on the first inflation of the empty stub, and styles its image with the
        // theme's secondary foreground colour.
        binding.emptyView.setOnInflateListener { _, view ->
            view.visibility = View.VISIBLE
            val mImageView = view.findViewById<LPImageView>(R.id.ud)
            mImageView.visibility = View.VISIBLE
            mImageView.setImageResource(R.drawable.lx)
            context?.theme?.let { theme ->
                mImageView.setVectorFillColor(theme, com.android.crashx.R.attr.foreground_secondary)
            }
        }
    }

    private fun saveFilterSetting(isFilterByTime: Boolean, isChecked: Boolean) {
        // Writes only the key for this mode. The outer apply() commits the change asynchronously.
        PreferencesProvider.getPrefs().edit().apply{
            if (isFilterByTime) {
                putBoolean("scan_filter_by_time", isChecked)
            } else {
                putBoolean("scan_filter_by_length", isChecked)
            }
        }.apply()
    }

    private fun updateFilterAlpha(isSelected: Boolean) {
        // Dims the whole layout to half opacity while the filter is off, for example after the
        // user turns the switch off.
        if (isSelected){
            binding.rootLayout.alpha = 1f
        } else {
            binding.rootLayout.alpha = 0.5f
        }
    }

    // 观察FilterPairChanged状态
    private fun onFilterPairChanged(pair : Pair<List<ScanFilterProgressData>,ScanFilterProgressData>) {
        // Passes the pair's first list and second element to the selector view, in that order.
        binding.progressView.setItems(pair.first,pair.second)
    }

    private fun scrollToTop() {
        (binding.list.layoutManager as? LinearLayoutManager)?.apply {
            scrollToPositionWithOffset(0, 0)
        }
    }

    private inner class FilterListAdapter(context: Context) : BaseListAdapter(context) {
        override fun onCurrentListChanged(
            previousList: List<ListItem>,
            currentList: List<ListItem>
        ) {
            super.onCurrentListChanged(previousList, currentList)
            if (currentList.isNotEmpty()) {
                // Posted so the scroll runs after the RecyclerView has laid out the new list. An
                // empty list gives no scroll.
                binding.list.post {
                    scrollToTop()
                }
            }
        }
    }

}
