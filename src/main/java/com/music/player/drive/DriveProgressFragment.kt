/*
 * Shows a list of cloud drive transfer tasks, backed by a ViewModel whose class each subclass
 * supplies through viewModelClass. onCreateView inflates the binding and hands it the ViewModel.
 * It then sets up the toolbar and list adapter before calling observeViewModel. From then on,
 * LiveData updates drive the list contents, the running state, the empty text and a confirmation
 * dialog for clearing tasks.
 */
package com.music.player.drive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.core.DialogUtils
import app.core.ListItem
import app.core.ThemeManager
import com.music.player.databinding.FragmentCloudProgressBinding
import com.music.player.drive.viewmodel.CloudDriveTaskViewModel
import com.music.player.module.base.util.StatusBarUtil
import com.music.v4.gui.base.BaseLazyFragment
import com.music.v4.gui.mixlist.BaseListAdapter
import music.download.free.muiscplayer.offline.mp3player.R

abstract class DriveProgressFragment<T : CloudDriveTaskViewModel<*>> : BaseLazyFragment() {
    protected lateinit var binding: FragmentCloudProgressBinding
    protected lateinit var adapter: BaseListAdapter

    /**
     * Read on first access of viewModel, so it must return a fixed class that does not depend on
     * later state.
     */
    abstract val viewModelClass: Class<T>

    // 核心 ViewModel 实例，通过委托懒加载
    protected val viewModel: T by lazy {
        // Scoping the provider to this fragment gives every access the same instance, and it
        // survives configuration changes.
        ViewModelProvider(this)[viewModelClass]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCloudProgressBinding.inflate(inflater)
        // Exposes the ViewModel to the layout's data binding variable.
        binding.taskViewModel = viewModel

        (activity as? AppCompatActivity)?.let { activity ->
            activity.setSupportActionBar(binding.toolbar)
            StatusBarUtil.setStatusBar(activity, binding.toolbar, ThemeManager.getThemeModelKey(activity))

            adapter = BaseListAdapter(binding.root.context)
            binding.list.adapter = adapter
            // A zero change duration lets frequent change notifications rebind rows without a
            // cross-fade.
            binding.list.itemAnimator?.changeDuration = 0

            // Must follow the adapter assignment, because updateList and refreshAdapter use the
            // adapter.
            observeViewModel()

            viewModel.bindDispatcher(activity)
        }

        return binding.root
    }

    /**
     * 子类可以通过重写此方法来扩展额外的 Observer
     */
    protected open fun observeViewModel() {
        viewModel.tasks.observe(viewLifecycleOwner) { updateList(it) }
        viewModel.showContent.observe(viewLifecycleOwner) { refreshAdapter(it) }
        viewModel.isEmpty.observe(viewLifecycleOwner) { finishActivity(it) }

        viewModel.isRunning.observe(viewLifecycleOwner) { updateSelectState(it) }

        // Null actions are ignored; otherwise the Runnable runs only after the user confirms.
        viewModel.clearAction.observe(viewLifecycleOwner) { action ->
            showConfirmDialog(action ?: return@observe)
        }
    }

    private fun updateList(list: List<ListItem>?) {
        // Hidden for both null and empty lists, while submitList still receives the list as given.
        binding.list.isVisible = !list.isNullOrEmpty()
        adapter.submitList(list)
    }

    private fun updateSelectState(isRunning: Boolean) {
        // The selected state mirrors isRunning, and the empty text switches between two strings on
        // the same flag.
        binding.backImage.isSelected = isRunning
        binding.emptyText.text = if (isRunning) {
            getString(R.string.a1e)
        } else {
            getString(R.string.xu)
        }
    }
    private fun showConfirmDialog(onConfirm: Runnable) {
        val context = activity ?: return
        // The message depends on the concrete subclass: upload pages get one string and every
        // other subclass gets another.
        val content = if (this is DriveUploadFragment) context.getString(R.string.d6)
        else context.getString(R.string.d4)

        // The positive listener runs onConfirm; the negative listener does nothing.
        DialogUtils.createTitledDialog(
            context,
            content,
            null,
            context.getString(R.string.d2),
            null,
            null,
            { _, _ -> onConfirm.run() },
            { _, _ -> }
        )
    }


    private fun refreshAdapter(isShow: Boolean) {
        // Rebinds every current row; for example, with 5 items it notifies positions 0 to 4.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    private fun finishActivity(isEmpty: Boolean) {
        // The host activity is null after detach, in which case nothing happens.
        activity?.finish()
    }
}
