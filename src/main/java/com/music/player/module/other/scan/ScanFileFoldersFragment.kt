/*
 * Shows a list of media folders the user can toggle, with a select-all checkbox, and saves the
 * choices as scan filters before finishing the host activity. onCreateView sets up the binding
 * with scanning set to true, wires the listeners and passes that flag to the view model. The view
 * model's folderItems and ready LiveData then drive bindFileList and bindSelectAll. The select-all
 * checkbox and each row's checkbox show the inverse of MediaFolderItem.isChecked, so a checked box
 * means isChecked is false. Both paths change the same items in the adapter's current list, and
 * onConfirmClick hands that list to saveFilters.
 */
package com.music.player.module.other.scan

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.music.player.databinding.FragmentScanFoldersBinding
import com.music.player.module.base.util.StatusBarUtil
import com.music.v4.gui.base.BaseLazyFragment
import com.music.v4.gui.mixlist.BaseListAdapter
import com.music.v4.gui.viewmodels.ScanFilesFoldersViewModel
import app.core.AudioPlayerPreparer
import app.core.ListItem
import app.core.MediaFolderItem
import app.core.ThemeManager
import app.core.ViewUtils

class ScanFileFoldersFragment : BaseLazyFragment(), OnCheckedChangeListener {
    private val viewModel: ScanFilesFoldersViewModel by viewModels()
    private lateinit var binding: FragmentScanFoldersBinding
    private lateinit var adapter: BaseListAdapter
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var host: AppCompatActivity? = null
        binding = FragmentScanFoldersBinding.inflate(inflater)
        // Set before viewModel.init below, which reads binding.scanning, so the view model is
        // always initialised with true.
        binding!!.setScanning((true))
        val activity: FragmentActivity? = this.getActivity()
        if ((activity is AppCompatActivity)) host = (activity as AppCompatActivity?)
        if (host != null) {
            host.setSupportActionBar(binding!!.toolbar)
            StatusBarUtil.setup(host, binding!!.toolbar, ThemeManager.getThemeMode(host))
        }
        binding!!.button.setOnClickListener { v -> onConfirmClick(v) }
        binding!!.loading.setVisibility(View.VISIBLE)
        binding!!.checkbox.setOnCheckedChangeListener(this)
        binding!!.imageView.setOnClickListener { v -> onTipCloseClick(v) }
        adapter = BaseListAdapter(binding!!.getRoot().getContext())
        binding!!.recyclerView.setAdapter(adapter)
        binding!!.recyclerView.setLayoutManager(LinearLayoutManager(binding!!.getRoot().getContext()))
        viewModel.init(binding!!.scanning)
        this.observeViewModel()
        return binding!!.getRoot()
    }

    private fun observeViewModel() {
        // Observed with the view lifecycle owner so these callbacks, which touch binding, stop
        // once the view is destroyed.
        viewModel.folderItems.observe(this.getViewLifecycleOwner(), { list -> bindFileList(list) })
        viewModel.ready.observe(this.getViewLifecycleOwner(), { value -> bindSelectAll(value!!) })
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window? = getActivity()?.getWindow()
            if (window != null) {
                val decorView: View? = window.getDecorView()
                if (decorView != null) {
                    // Applies the bottom window inset to the confirm button and returns the insets
                    // unchanged so other views still receive them; the listener is registered
                    // again on each resume.
                    ViewCompat.setOnApplyWindowInsetsListener(decorView, OnApplyWindowInsetsListener { v, insets ->
                        with(ViewUtils) { binding!!.button.applyBottomInsets(insets) }
                        insets
                    })
                }
            }
        }
    }

    private fun bindFileList(list: List<ListItem>?) {
        // The loader is hidden even when the list is null; an empty list also hides the tip and
        // the select-all checkbox.
        binding!!.loading.setVisibility(View.GONE)
        if (list == null) return
        val shouldShow: Boolean = (!list.isEmpty() && AudioPlayerPreparer.shouldShowFolderSelectTips(binding!!.scanning))
        binding!!.tipView.setVisibility(if (shouldShow) View.VISIBLE else View.GONE)
        binding!!.checkbox.setVisibility(if (!list.isEmpty()) View.VISIBLE else View.GONE)
        adapter.submitList(list)
    }

    private fun bindSelectAll(show: Boolean) {
        binding!!.checkbox.setOnCheckedChangeListener(null)
        // Select-all shows checked only when no folder item has isChecked set, which holds for an
        // empty list. The listener is detached around setChecked so this programmatic change does
        // not run onCheckedChanged and rewrite every item.
        if (show) {
            binding!!.checkbox.setChecked((adapter.getCurrentList().allUnselected()))
        } else {
            binding!!.checkbox.setChecked(false)
        }
        binding!!.checkbox.setOnCheckedChangeListener(this)
    }

    private fun onConfirmClick(view: View?) {
        val scanning: Boolean = binding!!.scanning
        // The checkboxes changed the items in place, so the adapter's current list already carries
        // the user's choices.
        viewModel.saveFilters(scanning, adapter.getCurrentList())
        if (getActivity() != null) getActivity()!!.finish()
    }

    private fun onTipCloseClick(view: View?) {
        binding!!.tipView.setVisibility(View.GONE)
        AudioPlayerPreparer.setFolderSelectTipsShown(binding!!.scanning)
    }

    @SuppressLint("NotifyDataSetChanged")
    public override fun onCheckedChanged(button: CompoundButton?, select: Boolean) {
        // Checking select-all clears isChecked on every folder item, and unchecking sets it on
        // every one; entries whose data is not a MediaFolderItem are skipped. The whole list is
        // redrawn so each row rebinds its checkbox.
        for (item in adapter!!.getCurrentList()) {
            val folderItem: MediaFolderItem? = item.data as? MediaFolderItem
            if (folderItem != null) {
                folderItem.isChecked = !select
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun List<ListItem>.allUnselected(): Boolean {
        for (item in this) {
            val folderItem: MediaFolderItem? = item.data as? MediaFolderItem
            if (folderItem != null) {
                if (folderItem!!.isChecked) return false
            }
        }
        return true
    }
}
