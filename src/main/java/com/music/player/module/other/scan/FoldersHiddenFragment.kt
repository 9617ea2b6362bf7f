/*
 * Shows a list of folders supplied by a view model, with a toolbar, a loading indicator and an
 * empty-state view. The fragment builds its layout through data binding, attaches a list adapter,
 * then observes the view model's folder list. Each emission hides the loading indicator, switches
 * between the list and the empty view, and hands the folders to the adapter. The empty view is a
 * view stub that is only inflated the first time the list arrives empty.
 */
package com.music.player.module.other.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AnalyticsEvent
import app.core.AppPrefs
import app.core.EventBuilder
import app.core.ThemeManager
import com.music.player.databinding.FragmentFoldersHiddenBinding
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.widget.LPImageView
import com.music.v4.gui.base.BaseLazyFragment
import com.music.v4.gui.mixlist.BaseListAdapter
import com.music.v4.gui.viewmodels.FoldersHiddenViewModel
import music.download.free.muiscplayer.offline.mp3player.R

class FoldersHiddenFragment : BaseLazyFragment() {

    private lateinit var binding: FragmentFoldersHiddenBinding
    private lateinit var adapter: BaseListAdapter
    private val viewModel: FoldersHiddenViewModel by viewModels()
    /**
     * The screen-view analytics event carries the action source and the number of folders stored
     * under the scan filter preference key.
     */
    override fun buildScreenViewReportProperty(): EventBuilder {
        return AnalyticsEvent()
            .addParam("position_source", getActionSource())
            .addParam(
                "folder_count",
                AppPrefs.getFilterFolders("key_scan_filter_folder").size
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFoldersHiddenBinding.inflate(inflater)
        binding.viewModel = viewModel
        // Binding expressions can read viewModel and refresh while the view's lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner

        (activity as? AppCompatActivity)?.let { activity ->
            activity.setSupportActionBar(binding.toolbar)
            StatusBarUtil.applyStatusBar(activity, binding.toolbar, ThemeManager.getThemeMode(activity))
        }

        // The adapter must exist before observeFolders runs, because the observer calls submitList
        // on this lateinit field.
        adapter = BaseListAdapter(binding.root.context)
        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(binding.root.context)

        observeFolders()

        // Runs once, when the stub is first inflated; it forces the inflated root and its image
        // visible and tints the image from a theme attribute.
        binding.emptyView.setOnInflateListener { stub, view ->
            view.visibility = View.VISIBLE
            val imageView = view.findViewById<LPImageView>(R.id.ud)
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.lx)
            context?.theme?.let { theme ->
                imageView.setVectorFillColor(
                    theme,
                    com.android.crashx.R.attr.foreground_secondary
                )
            }
        }

        return binding.root
    }

    private fun observeFolders() {
        viewModel.getItemsLiveData().observe(viewLifecycleOwner) { folders ->
            binding.loading.visibility = View.GONE

            // Inflate the empty view on first use, otherwise just show it again
            if (folders.isEmpty()) {
                // After the first inflation viewStub is null, so the call yields null and the
                // already inflated root is shown instead.
                if (binding.emptyView.viewStub?.inflate() == null) {
                    binding.emptyView.root?.visibility = View.VISIBLE
                }
            } else {
                binding.emptyView.root?.visibility = View.GONE
            }

            // An empty list hides both the list and the add button, leaving only the empty view.
            binding.list.isVisible = folders.isNotEmpty()
            binding.btnAddFolder.isVisible = folders.isNotEmpty()

            adapter.submitList(folders)
        }
    }

    override fun getScreen(): String = "/hidden_audio_folders/"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
