/*
 * A base screen for picking several media items from a list and acting on them through a panel
 * that is inflated lazily. onCreateView inflates the shared layout and makes its toolbar the
 * action bar. When the host is an AppCompatActivity it also creates the list adapter. It then
 * points the view stub at the subclass's panel layout and calls observeViewModel. Observers drive
 * list visibility and stub inflation from the media list, and drive the title, the select-all
 * state and the panel's binding variable from the selected count. Only after every observer is
 * registered does the view model load data using the subclass's query params.
 */
package com.music.player.module.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.core.ThemeManager
import app.core.ViewUtils2
import com.music.player.databinding.FragmentMediaMultipleOperationBinding
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.viewmodels.AbsMultipleOperationViewModel
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.mixlist.BaseListAdapter
import music.download.free.muiscplayer.offline.mp3player.R

abstract class AbsMultipleOperationFragment<VM : AbsMultipleOperationViewModel, VB : ViewDataBinding> : BaseFragment() {

    /**
     * The view model is created on first access and scoped to this fragment, so getViewModelClass
     * must already return a valid class when observeViewModel first runs.
     */
    protected val viewModel: VM by lazy {
        ViewModelProvider(this)[getViewModelClass()]
    }

    /**
     * Stays null until the stub inflates, which first happens when a non-empty list arrives, so
     * every panel update before that is skipped.
     */
    protected var viewBinding: VB? = null
        private set

    protected lateinit var binding: FragmentMediaMultipleOperationBinding

    /**
     * Filled in onCreateView from getActionSource, so it is null before the view exists.
     */
    protected var source: String? = null
        private set

    private var adapter: BaseListAdapter? = null

    abstract fun getViewModelClass(): Class<VM>

    abstract fun getQueryParams(): Map<String, *>

    @LayoutRes
    abstract fun getOperationLayoutRes(): Int

    abstract fun setupOperationView()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMediaMultipleOperationBinding.inflate(inflater)
        (activity as? AppCompatActivity)?.let { activity ->
            activity.setSupportActionBar(binding.toolbar)
            activity.supportActionBar?.title = ""

            // 初始化状态栏
            StatusBarUtil.applyStatusBar(
                activity,
                binding.toolbar,
                ThemeManager.getThemeModelKey(activity)
            )

            // If the host is not an AppCompatActivity, adapter stays null and the list is left
            // with no adapter.
            adapter = BaseListAdapter(activity)
        }

        source = getActionSource()

        // With no item animator, the full-range change notifications sent after select-all redraw
        // rows without change animations.
        binding.list.itemAnimator = null
        binding.list.adapter = adapter

        // The layout resource must be set before inflate(), and it is set here before any observer
        // can trigger inflation.
        binding.viewStubOperation.viewStub?.layoutResource = getOperationLayoutRes()
        // Runs once when the stub inflates, so it binds the panel before setupOperationView and
        // the subclass then sees a non-null viewBinding.
        binding.viewStubOperation.setOnInflateListener { _, inflated ->
            inflated.visibility = View.VISIBLE
            viewBinding = DataBindingUtil.bind<VB>(inflated)
            setupOperationView()
        }

        observeViewModel()

        return binding.root
    }

    protected open fun observeViewModel() {
        binding.setClickListener {
            // Every row is rebound after toggling so each row's checkbox reflects the new
            // selection.
            viewModel.toggleSelectAll()
            adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0)
        }

        viewModel.mediaListLiveData.observe(viewLifecycleOwner) { mediaList ->
            val noData = mediaList.isEmpty()
            binding.ivSelectAll.visibility = if (noData) View.GONE else View.VISIBLE
            binding.list.visibility = if (noData) View.GONE else View.VISIBLE
            binding.viewStubOperation.also {
                if (noData) {
                    it.root?.visibility = View.GONE
                } else {
                    // After the first inflation, the proxy's viewStub is null and this call yields
                    // null, so later non-empty lists only make the existing panel visible again.
                    // On the first call the inflate listener shows it.
                    if (it.viewStub?.inflate() == null) {
                        it.root?.visibility = View.VISIBLE
                    }
                }
            }
            adapter?.submitList(mediaList)
        }

        viewModel.totalCountLiveData.observe(viewLifecycleOwner) { total ->
            if (total == null) return@observe

            if (total > 0) {
                // Scrolls to the position equal to the total count, and skips a total of zero.
                ViewUtils2.scrollToPositionSafe(binding.list, total)
            }
        }

        // The select-all icon is selected only for a non-zero count equal to the list size: 3 of 3
        // selects it, 2 of 3 or 0 of 0 does not. The panel variable receives whether anything is
        // selected.
        viewModel.selectedCountLiveData.observe(viewLifecycleOwner) { selectedCount ->
            (activity as? AppCompatActivity)?.apply {
                supportActionBar?.title = if (selectedCount > 0)
                    resources?.getQuantityString(R.plurals.af, selectedCount, selectedCount)
                else
                    ""
            }

            // 更新全选按钮状态
            binding.ivSelectAll.isSelected =
                selectedCount > 0 && selectedCount == viewModel.getMediaList().size

            // 更新底部按钮状态
            viewBinding?.setVariable(
                21,
                selectedCount > 0
            )
        }

        // Loading starts last so the first emissions reach observers that are already registered.
        viewModel.initMediaList(getQueryParams())
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
