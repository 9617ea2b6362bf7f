/*
 * Shows the hidden songs as a selectable, searchable list whose selection can be handed to the
 * view model's saveSelection. The view model owns the items, the selection and the filter query.
 * The fragment reacts to three LiveData streams: a new song list updates the adapter and empty
 * view, a selection change updates the title, button and menu action, and a recovered event closes
 * the activity. The menu action view is created lazily, so every update of it is null-tolerant.
 * Searches and screen views are reported to analytics.
 */
package com.music.player.module.other.scan

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import app.core.AnalyticsEvent
import app.core.EventBuilder
import app.core.ListItem
import app.core.ThemeManager
import com.music.player.databinding.FragmentDeleteListBinding
import com.music.player.log.SearchLogger
import com.music.player.media.HiddenMediaFetcher
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.createMenuActionView
import com.music.player.module.base.widget.LPImageView
import com.music.v4.gui.base.BaseLazyFragment
import com.music.v4.gui.mixlist.BaseListAdapter
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import com.music.v4.gui.viewmodels.HiddenListViewModel
import music.download.free.muiscplayer.offline.mp3player.R

class HiddenFileListFragment : BaseLazyFragment() {
    private val viewModel: HiddenListViewModel by viewModels()
    private lateinit var binding: FragmentDeleteListBinding
    private lateinit var adapter: BaseListAdapter
    private var emptyTextView: TextView? = null
    private var menuItemView: View? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.i, menu)
        // If the menu item or its action view is missing, menuItemView stays null and every later
        // update of it does nothing.
        menuItemView = menu.findItem(R.id.a5d)?.let { item ->
            createMenuActionView(item)?.apply {
                (this as ImageView).setImageResource(R.drawable.a02)
            }
        }
        // Posting defers the first update to the view's message queue instead of running it while
        // the menu is still being built.
        menuItemView?.post { updateMenuItemSelected() }
    }

    private fun updateMenuItemSelected() {
        // The selected look tracks whether all items in selectedItems are selected, using the
        // extension in MultipleSongState's scope. The action is hidden while selectedItems is
        // empty.
        menuItemView?.isSelected = with(MultipleSongViewHolder.MultipleSongState) { viewModel.selectedItems.areAllSelected() }
        menuItemView?.visibility = if (viewModel.selectedItems.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeleteListBinding.inflate(inflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        (activity as? AppCompatActivity)?.let {
            setHasOptionsMenu(true)
            it.setSupportActionBar(binding.toolbar)
            StatusBarUtil.applyStatusBar(it, binding.toolbar, ThemeManager.getThemeMode(it))
        }
        // A zero change duration lets row changes, such as the full rebind after select-all,
        // appear without a cross-fade.
        binding.list.itemAnimator?.changeDuration = 0
        adapter = BaseListAdapter(
            binding.root.context,
            object : DiffUtil.ItemCallback<ListItem>() {
                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                    // Both callbacks use the same test, so a row whose data differs is treated as
                    // a removed and inserted item rather than an item changed in place.
                    return oldItem.itemType == newItem.itemType && oldItem.data == newItem.data
                }

                override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                    return oldItem.itemType == newItem.itemType && oldItem.data == newItem.data
                }
            })
        binding.list.adapter = adapter
        // The view model observes the fragment's lifecycle, not the view's, so it can outlive a
        // recreated view.
        lifecycle.addObserver(viewModel)
        // This must come after the adapter is assigned, because the song observer calls
        // adapter.submitList.
        observeViewModel()
        setupSearch()
        // This runs only on the first inflation. It sets the default empty text, which
        // updateEmptyState then replaces when a query is active.
        binding.emptyView.setOnInflateListener { _, inflated ->
            inflated.visibility = View.VISIBLE
            inflated.findViewById<LPImageView>(R.id.ud).apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.lx)
                this@HiddenFileListFragment.context?.theme?.let {
                    setVectorFillColor(it, com.android.crashx.R.attr.foreground_secondary)
                }
            }
            emptyTextView = inflated.findViewById(R.id.aew)
            emptyTextView?.text = getString(R.string.tl)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val context = context
        // Without a context, the item is reported as not handled.
        if(context == null) {
            return false
        }
        if (item.itemId == R.id.qe) {
            viewModel.saveSelection(context)
        } else if (item.itemId == R.id.a5d) {
            viewModel.toggleAllSelection()
            // Select-all can change the check state of every row, so the whole list is rebound.
            adapter.notifyDataSetChanged()
        }
        // The result comes from super even when the item was handled here.
        return super.onOptionsItemSelected(item)
    }

    private fun setupSearch() {
        binding.searchLayout.setOnSearchListener { query, queryFrom ->
            viewModel.setFilterQuery(query)
            logSearch(queryFrom)
        }
    }

    // Realtime searches are only reported once per fragment instance.
    private var realtimeSearchActive = false
    private fun logSearch(from: String?) {
        // Only the first realtime search is reported; searches from any other source are reported
        // every time.
        if (from == "realtime") {
            if (realtimeSearchActive) {
                return
            }
            realtimeSearchActive = true
        }
        SearchLogger.report(
            "library_search",
            searchFrom = getActionSource() ?: "",
            positionSource = getPositionSource()
        )
    }

    private fun observeViewModel() {
        viewModel.songsLiveData.observe(viewLifecycleOwner) { onSongsChanged(it) }
        viewModel.recoveredLiveData.observe(viewLifecycleOwner) { onFinishRequested(it) }
        viewModel.selectionChangedLiveData.observe(viewLifecycleOwner) { onUpdateRequested(it) }
    }

    private fun onSongsChanged(items: List<ListItem>) {
        // The query is passed so the empty message can tell "no matches" apart from an empty list.
        updateEmptyState(items.isEmpty(), viewModel.getCurrentFilterQuery())
        binding.list.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        // Visibility follows hasHidden, not the size of the filtered list.
        binding.btnAddSongs.visibility = if (viewModel.hasHidden) View.VISIBLE else View.GONE
        adapter.submitList(items)
    }

    /**
     * The Boolean is ignored, so every emission, true or false, finishes the activity.
     */
    private fun onFinishRequested(state: Boolean) {
        activity?.finish()
    }

    private fun onUpdateRequested(state: Boolean) {
        // False emissions are ignored.
        if (state) {
            refreshActionState()
        }
    }

    private fun refreshActionState() {
        // Counts the selected songs of all items, not the filtered list, so the title and button
        // ignore the current search.
        val medias = with(MultipleSongViewHolder.MultipleSongState) { viewModel.allItems.selectedMedia() }
        updateTitle(medias.size)
        binding.btnAddSongs.isEnabled = medias.isNotEmpty()
        updateMenuItemSelected()
    }

    private fun updateTitle(count: Int) {
        val context = activity ?: return
        binding.toolbar.title = if (count == 0) {
            context.getString(R.string.q5)
        } else {
            // For example, a count of 3 selects the plural form for 3 and also fills in 3 as the
            // format argument.
            context.resources.getQuantityString(R.plurals.aq, count, count)
        }
    }

    private fun updateEmptyState(isEmpty: Boolean, query: String?) {
        val stubProxy = binding.emptyView
        if (isEmpty) {
            // On the first empty list, inflate returns the view. Later, viewStub is null, so the
            // already-inflated root is shown again instead.
            if (stubProxy.viewStub?.inflate() == null) {
                stubProxy.root?.visibility = View.VISIBLE
            }
        } else {
            // Before the stub is inflated, root is null and nothing happens.
            stubProxy.root?.visibility = View.GONE
        }
        if (isEmpty) {
            if (query.isNullOrBlank()) {
                emptyTextView?.text = getString(R.string.tl)
            } else {
                emptyTextView?.text = getString(R.string.h8, query)
            }
        }
    }

    override fun getScreen(): String {
        // This path identifies the screen in analytics events.
        return "/hidden_songs_list/"
    }

    override fun buildScreenViewReportProperty(): EventBuilder {
        return AnalyticsEvent()
            .addParam("position_source", getActionSource())
            .apply {
                // HiddenMediaFetcher adds its own parameters to the same event after
                // position_source.
                HiddenMediaFetcher.addReportProperties(this)
            }
    }
}
