/*
 * Base screen for a cloud-drive operation over a selectable song list. It inflates a toolbar, a
 * list, a select-all image and an action button, and binds them to a view model supplied by the
 * subclass. setupViews observes the song list to switch between the list and an empty-state stub.
 * It also observes the selected count to update the toolbar title, the button state and the
 * select-all indicator. Subclasses supply the title, tips text, page id and view model, and call
 * showConfirmDialog to start the drive task.
 */
package com.music.player.drive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.music.player.databinding.FragmentDriveOperationBinding
import com.music.player.drive.viewmodel.AbsDriveOperationViewModel
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.widget.LPImageView
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.mixlist.BaseListAdapter
import app.core.CloudReporter
import app.core.DialogUtils
import app.core.ThemeManager
import music.download.free.muiscplayer.offline.mp3player.R

abstract class AbsDriveOperationFragment<VM : AbsDriveOperationViewModel> : BaseFragment() {

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    protected lateinit var binding: FragmentDriveOperationBinding
    /**
     * Stays null when the host isn't an AppCompatActivity, leaving the list without an adapter.
     */
    private var adapter: BaseListAdapter? = null
    /**
     * Fragment-level flag, so exposure is reported at most once per instance even though the song
     * list emits repeatedly.
     */
    private var reported = false

    abstract val titleResId: Int

    abstract val viewModel: VM

    abstract val pageId: String?

    abstract val tipsResId: Int

    override fun getScreen(): String? {
        return null
    }

    /**
     * A null pageId returns before the flag is set, so nothing is reported and a later call may
     * still report. With a page id, a first emission of 12 songs reports 12, and later emissions
     * are ignored.
     */
    private fun reportExposure(songCount: Int) {
        val bid = pageId ?: return
        if (reported) {
            return
        }
        reported = true
        CloudReporter.reportScreen(bid, songCount, getActionSource())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDriveOperationBinding.inflate(inflater)
        val context = activity as? AppCompatActivity

        if (context != null) {
            context.setSupportActionBar(binding.toolbar)
            context.supportActionBar?.title = ""
            StatusBarUtil.setStatusBarStyle(context, binding.toolbar, ThemeManager.getThemeModelKey(context))
            adapter = BaseListAdapter(context)
        }
        // Turns off change animations, so the full-range refresh after select-all redraws rows in
        // place.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        // Runs after the adapter is attached, so overrides can rely on both binding and adapter.
        setupViews()
        // Fires only on the stub's first inflation; it sets the empty-state icon, its theme tint
        // and the tips text.
        binding.viewStubProxy.setOnInflateListener { _, inflated ->
            inflated.visibility = View.VISIBLE
            val image = inflated.findViewById<LPImageView>(R.id.ud)
            image.visibility = View.VISIBLE
            image.setImageResource(R.drawable.lx)
            this@AbsDriveOperationFragment.context?.theme?.let {
                image.setVectorFillColor(it, com.android.crashx.R.attr.foreground_secondary)
            }
            val view = inflated.findViewById<View>(R.id.aew)
            (view as TextView).setText(tipsResId)
        }
        return binding.getRoot()
    }

    protected open fun setupViews() {
        binding.label = getActionSource() ?: ""

        binding.setViewModel(viewModel)
        binding.roundButton.setText(titleResId)
        binding.setClickListener(View.OnClickListener { v ->
            viewModel.toggleSelectAll()
            // Rebinds every row so each one shows the selection state toggled just above.
            adapter?.notifyItemRangeChanged(0, adapter!!.itemCount)
        })
        viewModel.songList.observe(viewLifecycleOwner) { songList ->
            val boolean = songList.isEmpty()
            binding.imageView.visibility = if (!boolean) View.VISIBLE else View.GONE
            if (boolean) {
                // A ViewStubProxy's viewStub becomes null once inflated, so inflate() runs only
                // the first time. Later empty lists just make the already-inflated root visible
                // again.
                if (binding.viewStubProxy.viewStub?.inflate() == null) {
                    binding.viewStubProxy.root?.visibility = View.VISIBLE
                }
            } else {
                binding.viewStubProxy.root?.visibility = View.GONE
            }
            binding.recyclerView.visibility = if (!boolean) View.VISIBLE else View.GONE
            binding.roundButton.visibility = if (boolean) View.GONE else View.VISIBLE
            adapter?.submitList(songList)
            // The first emission is the one reported, even if it is empty.
            reportExposure(songList.size)
        }

        viewModel.selectedCount.observe(viewLifecycleOwner) { count ->
            (activity as? AppCompatActivity)?.supportActionBar?.apply {
                title = if (count > 0) {
                    // For example, a count of 3 picks the plural form for 3 and formats 3 into it;
                    // a count of 0 falls back to the plain title.
                    activity?.resources?.getQuantityString(R.plurals.aq, count, count)
                } else {
                    activity?.getString(titleResId)
                }
            }
            binding.roundButton.isEnabled = count > 0
            // True only when every current song is selected, e.g. 5 of 5. An empty list never
            // counts as all selected because count must exceed zero.
            binding.imageView.isSelected = count > 0 && count == viewModel.currentSongs.size
        }
    }

    /**
     * Builds the body from the plural text for count. Both action callbacks start the drive task
     * with the current label; the second also passes true.
     */
    protected fun showConfirmDialog(@PluralsRes pluralsId: Int, @StringRes titleRes: Int, count: Int) {
        val context = activity ?: return
        val content = context.resources?.getQuantityString(pluralsId, count, count)
        DialogUtils.createTitledDialog(context, null, content, context.getString(titleRes), context.getString(R.string.a43), {}, { _, _ ->
            viewModel.startDriveTask(context, binding.label?:"")
        }, { _, _ ->
            viewModel.startDriveTask(context, binding.label?:"", true)
        })
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
