/*
 * Shows a cloud drive file list with its storage quota in the toolbar subtitle and a transfer
 * button, driven by LiveData from CloudDriveViewModel. onCreateView sets up the toolbar and
 * adapter, attaches the observers, then posts the initial media lookup so it runs after the list
 * is laid out. Each observed stream maps to one UI handler, and the transfer button spins on a
 * lazily built animator while the view model reports active tasks. Tapping that button opens a
 * bottom sheet of transfer counts whose pause/resume and stop actions go back to the view model.
 * The fragment registers through EventBusHelper when its view is created and unregisters from
 * EventBus4's default bus in onDestroyView.
 */
package com.music.player.drive

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.api.services.drive.model.About
import com.music.player.databinding.FragmentCloudDriveBinding
import com.music.player.drive.viewmodel.CloudDriveViewModel
import com.music.player.eventbus.PlayingUpdateEvent
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.StatusBarUtil
import com.music.v4.gui.base.BaseLazyFragment
import com.music.v4.gui.mixlist.BaseAdapter
import com.alvatix.util.ToastUtil
import app.core.BasePopupWindow
import app.core.CloudAddPopup
import app.core.DriveUtils
import app.core.EventBus4
import app.core.EventBusHelper
import app.core.NetworkUtils2
import app.core.ThemeAttrUtils
import app.core.ThemeManager
import app.core.ViewUtils2
import app.core.ListItem
import app.core.availableSpace
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudDriveFragment : BaseLazyFragment() {
    /**
     * Assigned only inside the AppCompatActivity branch of onCreateView, so it can stay unset;
     * onMessageEvent checks isInitialized for that reason.
     */
    private lateinit var adapter: BaseAdapter
    private val viewModel by viewModels<CloudDriveViewModel>()
    private lateinit var binding: FragmentCloudDriveBinding

    // Spins the transfer button while transfers are running
    private val rotateAnimator by lazy {
        // Being lazy, this is built once per fragment and keeps the first binding's button as
        // target, which is why updatePlayButton resets the target before each start.
        ObjectAnimator.ofFloat(binding.resumeOrPause, "rotation", 0f, 360f).apply {
            interpolator = LinearInterpolator()
            // One full turn every 3000 ms, repeating until cancelled.
            repeatCount = ValueAnimator.INFINITE
            duration = 3000
        }
    }

    /**
     * Every stream is tied to viewLifecycleOwner, so observers detach with the view; call this
     * only after binding and adapter exist because every handler touches them.
     */
    private fun observeViewModel() {
        with(viewModel) {
            loading.observe(viewLifecycleOwner, ::showLoading)
            items.observe(viewLifecycleOwner, ::updateFileList)
            scrollPosition.observe(viewLifecycleOwner, ::updateListStyle)
            storageQuota.observe(viewLifecycleOwner, ::updateStorageQuota)
            uploadVisible.observe(viewLifecycleOwner, ::onPlaybackChanged)
        }
    }

    /**
     * The value is ignored: any emission, true or false, shows the spinner and hides both list and
     * empty state until updateFileList hides it again.
     */
    private fun showLoading(loading: Boolean?) {
        binding.progress.visibility = View.VISIBLE
        binding.emptyContainer.visibility = View.GONE
        binding.list.visibility = View.GONE
    }

    /**
     * Null and empty both show the empty container but pick different prompts: null gives the
     * empty prompt (tag false), an empty list gives the connect prompt (tag true).
     */
    private fun updateFileList(list: List<ListItem>?) {
        binding.progress.visibility = View.GONE
        val empty = list == null || list.isEmpty()
        binding.emptyContainer.visibility = if (empty) View.VISIBLE else View.GONE
        binding.list.visibility = if (empty) View.GONE else View.VISIBLE
        adapter.setData(list)

        if (list == null) {
            showEmptyPrompt()
        } else if (list.isEmpty()) {
            showConnectPrompt()
        }
        // Opened from "audio_folders_more" with a non-empty list, this goes straight on to
        // DriveUtils.openDriveMultiple with source "cloud_drive".
        if (!empty && "audio_folders_more" == getActionSource()) {
            activity?.let {
                DriveUtils.openDriveMultiple(it, 2, getPositionSource())
            }
        }
    }

    /**
     * A null quota leaves the subtitle unchanged.
     */
    private fun updateStorageQuota(storage: About.StorageQuota?) {
        storage ?: return
        val activity = activity as? AppCompatActivity ?: return

        // While the first load runs online only a loading subtitle is shown; otherwise usage is
        // shown, with a toast first when offline.
        if (viewModel.isInitialLoad && NetworkUtils2.isNetworkConnected(activity)) {
            activity.supportActionBar?.subtitle = activity.getString(R.string.drive_quota_loading)
        } else {
            if (!NetworkUtils2.isNetworkConnected(activity)) {
                ToastUtil.show(R.string.drive_no_network)
            }
            activity.supportActionBar?.subtitle = formatStorageUsage(activity, storage)
            // Uses the tertiary colour when availableSpace is exactly 0, else the secondary
            // foreground colour.
            binding.toolbar.setSubtitleTextColor(
                ThemeAttrUtils.getThemeColor(
                    activity.theme, if (storage.availableSpace() == 0L) {
                        com.android.crashx.R.attr.main_tertiary
                    } else {
                        com.android.crashx.R.attr.foreground_secondary
                    }
                )
            )
        }
    }

    private fun formatStorageUsage(activity: Context, storage: About.StorageQuota): String {
        return DriveUtils.formatStorageUsage(activity, storage.usage, storage.limit)
    }

    /**
     * The emitted flag is ignored; any change just re-evaluates the button from the view model's
     * counts.
     */
    private fun onPlaybackChanged(visible: Boolean?) {
        updatePlayButton()
    }

    /**
     * Hidden when totalTaskCount is 0; when shown, running tasks spin the running icon and idle
     * tasks show the static idle icon.
     */
    private fun updatePlayButton() {
        val totalTaskCount = viewModel.totalTaskCount
        val visibility = totalTaskCount > 0
        binding.resumeOrPause.visibility = if (visibility) View.VISIBLE else View.GONE
        if (visibility) {
            if (viewModel.hasActiveTasks) {
                binding.resumeOrPause.setImageResource(R.drawable.ic_transfer_running)
                // The guard stops each emission from restarting the spin at 0 degrees.
                if (!rotateAnimator.isRunning) {
                    rotateAnimator.target = binding.resumeOrPause
                    rotateAnimator.start()
                }
            } else {
                binding.resumeOrPause.setImageResource(R.drawable.ic_transfer_idle)
                // Cancel alone leaves the button at whatever angle it had reached, so rotation is
                // reset to upright.
                binding.resumeOrPause.rotation = 0f
                rotateAnimator.cancel()
            }
        }
    }

    /**
     * The media argument may be absent, in which case null is passed along with the action source.
     */
    private fun loadInitialMedia(activity: AppCompatActivity) {
        viewModel.findMediaFile(
            activity, arguments?.getParcelable<MediaWrapper>("arg_media_info"), getActionSource()
        )
    }

    private fun showConnectPrompt() {
        binding.closeImage.setImageDrawable(
            ContextCompat.getDrawable(
                binding.emptyContainer.context, R.drawable.img_drive_connect
            )
        )

        binding.emptyText.setText(R.string.drive_connect_tip)
        binding.actionButton.text = activity?.getString(R.string.drive_connect_action)
        // The tag records which prompt is shown: true for connect, false for empty.
        binding.actionButton.tag = true
    }

    private fun showEmptyPrompt() {
        binding.closeImage.setImageDrawable(
            ContextCompat.getDrawable(
                binding.emptyContainer.context, R.drawable.img_drive_empty
            )
        )

        binding.emptyText.setText(R.string.drive_empty_tip)
        binding.actionButton.text = activity?.getString(R.string.drive_empty_action)
        binding.actionButton.tag = false
    }

    private fun onPopupClicked(it: View?) {
        showPopupMenu()
    }

    private fun showPopupMenu() {
        val activity = activity ?: return
        // The popup receives the view model so its entries can act on it, and is anchored at
        // popupView.
        val popupWindow: BasePopupWindow = CloudAddPopup(activity, viewModel)
        popupWindow.showAt(binding.popupView)
    }

    private fun onStatusClicked(it: View?) {
        showStatusDialog()
    }

    private fun showStatusDialog() {
        val activity = activity ?: return
        val bottomSheetDialog = BottomSheetDialog(activity)
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_transfer_status, null)
        val itemAnimator = contentView.findViewById<TextView>(R.id.tv_status)
        val itemText = contentView.findViewById<TextView>(R.id.tv_pause_or_resume)
        val itemImage = contentView.findViewById<ImageView>(R.id.iv_pause_icon)

        val stringBuilder = StringBuilder()
        // With nothing running, the sheet lists queued and then active counts and offers resume;
        // e.g. queued 3, active 0 gives only the queued text with no comma.
        if (!viewModel.hasActiveTasks) {
            val activeCount = viewModel.activeCount
            val queuedCount = viewModel.queuedCount

            if (queuedCount > 0) {
                stringBuilder.append(
                    itemAnimator.context.getString(R.string.transfer_queued_count, queuedCount)
                )
                if (activeCount > 0) {
                    stringBuilder.append(',')
                }
            }
            if (activeCount > 0) {
                stringBuilder.append(itemAnimator.context.getString(R.string.transfer_active_count, activeCount))
            }
            itemText.setText(R.string.transfer_resume)
            itemImage.setImageResource(R.drawable.ic_transfer_resume)
        } else {
            // While running, upload then download counts are listed, comma-joined only when both
            // are above 0, and the action becomes pause.
            val downloadTaskCount = viewModel.downloadRunningCount
            val uploadTaskCount = viewModel.uploadRunningCount
            if (uploadTaskCount > 0) {
                stringBuilder.append(
                    itemAnimator.context.getString(R.string.transfer_upload_count, uploadTaskCount)
                )
                if (downloadTaskCount > 0) {
                    stringBuilder.append(',')
                }
            }
            if (downloadTaskCount > 0) {
                stringBuilder.append(itemAnimator.context.getString(R.string.transfer_download_count, downloadTaskCount))
            }
            itemText.setText(R.string.transfer_pause)
            itemImage.setImageResource(R.drawable.ic_transfer_pause)
        }
        itemAnimator.text = stringBuilder.toString()

        contentView.findViewById<View>(R.id.layout_pause_or_resume)
            .setOnClickListener { onPauseResumeClicked(bottomSheetDialog, it) }

        contentView.findViewById<View>(R.id.layout_stop_transfers)
            .setOnClickListener { onRefreshClicked(bottomSheetDialog, it) }

        // The sheet container becomes contentView's parent only after setContentView, so the
        // background colour must be set after this call.
        bottomSheetDialog.setContentView(contentView)
        (contentView.parent as? View)?.setBackgroundColor(
            ContextCompat.getColor(activity, R.color.transfer_dialog_background)
        )
        bottomSheetDialog.show()
    }

    /**
     * Stops transfers through the view model then closes the sheet; the view argument is unused.
     */
    private fun onRefreshClicked(dialog: BottomSheetDialog, view: View) {
        viewModel.stopTransfers()
        dialog.dismiss()
    }

    private fun onPauseResumeClicked(dialog: BottomSheetDialog, view: View) {
        // Passes the tapped row to the view model before closing the sheet.
        viewModel.showTransferState(view)
        dialog.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Runs on every view creation and is paired with the unregister in onDestroyView.
        EventBusHelper.register(this)
        binding = FragmentCloudDriveBinding.inflate(inflater)
        // Exposes the view model to the layout's binding expressions.
        binding.viewModel = this.viewModel
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(binding.toolbar)
            StatusBarUtil.setTheme(
                it, binding.toolbar, ThemeManager.getThemeModelKey(it)
            )
            (binding.list.itemAnimator)?.changeDuration = 0

            adapter = BaseAdapter(binding.root.context, null, null)
            binding.list.adapter = adapter
            observeViewModel()
            // Posting defers the lookup until the list has been attached and laid out.
            binding.list.post {
                loadInitialMedia(it)
            }
            binding.iconImage.setOnClickListener(::onPopupClicked)
            binding.resumeOrPause.setOnClickListener(::onStatusClicked)
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Stops the spin before the view goes away, since the animator targets the button.
        rotateAnimator.cancel()
        super.onDestroyView()
        EventBus4.getDefault().unregister(this)
    }

    /**
     * Also passed as the position source to DriveUtils.openDriveMultiple in updateFileList.
     */
    override fun getPositionSource(): String {
        return "cloud_drive"
    }

    private fun updateListStyle(scrollPosition: Int?) {
        scrollPosition?.let {
            // Scrolls to the emitted index; null values are skipped.
            ViewUtils2.scrollToPositionSafe(binding.list, it)
        }
    }

    /**
     * Delivered on the main thread so the adapter is touched only there; refreshes all rows to
     * reflect the playing item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayingUpdateEvent?) {
        if (this::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume so the view model can refresh its state.
        viewModel.onResume()
    }
}
