/*
 * Renders one cloud-drive song row and turns taps into actions on that row's file and its transfer
 * Task. A plain click pauses or resumes a running task, plays the file when it has a local
 * MediaWrapper, and otherwise asks for confirmation before enqueueing a download. A click on
 * rootFrame opens the failed-task sheet, the song bottom sheet or a direct download. A long press
 * opens multi-select unless a task is active. The holder registers as a status listener on the
 * task's dispatcher when bound and when a download starts, and unregisters in onDetached; each
 * notification for its own task re-runs updateStatus to redraw the icon, subtitle and progress
 * bar.
 */
package com.music.player.drive.viewholder

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.databinding.ItemDriveCardSongBinding
import com.music.player.drive.data.Task
import com.music.player.drive.server.CloudDriveSever
import com.music.player.drive.server.Dispatcher
import com.music.player.module.base.util.openSongPlayer
import com.music.v4.gui.fragment.bottomsheet.SongBottomSheet
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import com.alvatix.util.ToastUtil
import java.text.DateFormat
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.ArtworkLoader
import app.core.CloudReporter
import app.core.CloudUploadTask
import app.core.DialogUtils
import app.core.DriveFileItem
import app.core.EventBus4
import app.core.NetworkUtils2
import app.core.TaskDispatchListener
import app.core.ThemeAttrUtils
import app.core.UploadFlag
import app.core.openDriveMultiple

/**
 * 列表项：云盘文件
 * 使用 DriveFile 对应语义，直接获取 Task 与 MediaWrapper 等基本信息
 */
class CloudDriveFileViewHolder(
    context: Context,
    val binding: ItemDriveCardSongBinding
) : BaseViewBindingHolder<DriveFileItem>(context, binding),
    TaskDispatchListener {

    companion object {
        val dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
    }

    init {
        // The whole row is wired through the binding's clickListener variable, while rootFrame is
        // routed separately to the status or download action in onContentClick.
        binding.clickListener = View.OnClickListener { view -> onItemClick(context, view) }
        binding.rootFrame.setOnClickListener { v -> onActionClick(v) }
        binding.root.setOnLongClickListener { view -> onItemLongClick(context, view) }
    }

    private fun onItemClick(context: Context, view: View) {
        val item = data ?: return
        val task = item.task
        // Only an unfinished task that is neither paused nor failed is handled here; completed,
        // paused and failed tasks fall through to the play-or-download branch below.
        if (task != null && !task.isCompleted && !task.isPaused && !task.isFailed) {
            if (task.isCancelled) {
                // The toast is only shown while connected, but the resume call below runs either
                // way; the toast text depends on whether the task is an upload task.
                if (NetworkUtils2.isNetworkConnected(context)) {
                    if (task is CloudUploadTask) {
                        ToastUtil.showToast(R.string.ed)
                    } else {
                        ToastUtil.showToast(R.string.ea)
                    }
                }
                task.dispatcher.resumeTaskWithCheck(task, "cloud_drive", "cloud_drive")
            } else if (task.isActive) {
                task.dispatcher.pauseTask(task, "cloud_drive", "cloud_drive")
            }
            // Returning here keeps a click on a running or cancelled task from also starting
            // playback.
            return
        }

        val mediaWrapper = item.mediaWrapper
        if (mediaWrapper != null) {
            PlaybackProvider.insertItemAndPlay(mediaWrapper)
            openSongPlayer(mediaWrapper.isLocalUri)
        } else {
            showDownloadConfirm(context)
        }
    }

    private fun onItemLongClick(context: Context, view: View): Boolean {
        val currentTask = data?.task
        // A long press on an active task only shows a toast, so a transferring file can't enter
        // multi-select; otherwise multi-select opens in mode 3 with this item's id.
        if (currentTask != null && currentTask.isActive) {
            ToastUtil.showToast(R.string.gr)
        } else {
            context.openDriveMultiple(3, "cloud_drive", driveFileMulId = data?.id)
        }
        // Returning true consumes the long press, so Android does not also deliver a click for it.
        return true
    }

    private fun uploadFile(item: DriveFileItem?, source: String) {
        if (item == null) return
        val file = item.file ?: return
        // The row's task is replaced by the download that CloudDriveSever enqueues, which is null
        // when no server instance exists; the task getter then reads this new task, so the
        // listener below attaches to its dispatcher.
        item.task = CloudDriveSever.instance?.enqueueDownload(file, "cloud_drive", source)
        task?.dispatcher?.addStatusListener(this)
        updateStatus()
        // After the row is redrawn, an UploadFlag(false) event is posted on EventBus4.
        EventBus4.getDefault().post(UploadFlag(false))
    }

    /**
     * 列表项点击：状态操作 / 下载
     */
    private fun onContentClick() {
        val item = data ?: return
        val task = item.task
        // Unlike onItemClick, failed tasks are handled here and open the retry/cancel sheet.
        if (task != null && !task.isCompleted && !task.isPaused) {
            when {
                task.isFailed -> showTaskSheet(task)
                task.isCancelled -> task.dispatcher.resumeTaskWithCheck(task, "cloud_drive", "cloud_drive")
                task.isActive -> task.dispatcher.pauseTask(task, "cloud_drive", "cloud_drive")
            }
            return
        }

        // With no file nothing happens; with a file, a local MediaWrapper opens the song bottom
        // sheet and no wrapper starts a download.
        if (item.file != null) {
            val mediaWrapper = item.mediaWrapper
            if (mediaWrapper != null) {
                // The song sheet needs an AppCompatActivity, so with any other context type the
                // click is ignored.
                val activity = this.context as? AppCompatActivity
                if (activity != null) SongBottomSheet(activity, mediaWrapper, source, null).show()
            } else {
                uploadFile(item, "cloud_drive")
            }
        }
    }

    /**
     * 点击时：本地不存在则询问是否下载
     */
    private fun showDownloadConfirm(context: Context) {
        DialogUtils.showConfirmDialog(
            context,
            1,
            0,
            R.string.gh,
            R.string.g3,
            R.string.ch,
            { d, w -> this.onDownloadConfirmed(d, w) },
            null
        )
        // Reporting happens as soon as the dialog is shown, not after the user confirms.
        CloudReporter.reportAction("cloud_download_confirm_popup", "cloud_drive")
    }

    private fun onDownloadConfirmed(dialog: DialogInterface, which: Int) {
        // Download requests from this dialog are enqueued with "popup" as the source, unlike
        // "cloud_drive" from a direct click.
        uploadFile(data, "popup")
        dialog.dismiss()
    }

    /**
     * 显示底部操作菜单(任务状态下下载/取消)
     */
    private fun showTaskSheet(task: Task) {
        val dialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dr, null)
        view.findViewById<View>(R.id.a3a).setOnClickListener { v -> onDownloadClick(task, dialog, v) }
        view.findViewById<View>(R.id.fm).setOnClickListener { v -> onCancelClick(task, dialog, v) }
        dialog.setContentView(view)
        // The sheet's background is painted on the container the dialog wraps around the inflated
        // view.
        val parent = view.parent as? View
        parent?.setBackgroundColor(ContextCompat.getColor(context, R.color.ld))
        dialog.show()
    }

    private fun onDownloadClick(task: Task, dialog: BottomSheetDialog, view: View) {
        task.dispatcher.resumeTaskWithCheck(task, "cloud_drive", "bottom")
        dialog.dismiss()
    }

    private fun onCancelClick(task: Task, dialog: BottomSheetDialog, view: View) {
        task.dispatcher.cancelTask(task, "cloud_drive", "bottom")
        dialog.dismiss()
    }

    //----------------------------------------------------------------------------------------------
    // 通用逻辑
    //----------------------------------------------------------------------------------------------
    private fun updateStatus() {
        val item = data ?: return
        val statusStr = item.getStatusText(context)
        binding.subtitle.visibility = if (statusStr.isNotEmpty()) View.VISIBLE else View.GONE
        binding.subtitle.text = statusStr
        binding.subtitle.setAttrColor(context.theme, com.android.crashx.R.attr.foreground_secondary)

        val task = item.task
        // The icon, its tint and the progress bar are reset first because recycled rows keep
        // whatever the previous item showed; each branch below only changes what differs.
        binding.icon.visibility = View.VISIBLE
        binding.icon.setVectorFillColor(context.theme, com.android.crashx.R.attr.foreground_secondary)
        binding.downloadProgress.visibility = View.GONE

        // This uses the same state split as onContentClick: failed, cancelled or running for
        // unfinished tasks, then downloaded or not for plain files.
        if (task != null && !task.isCompleted && !task.isPaused) {
            if (task.isFailed) {
                binding.icon.setImageResource(R.drawable.tg)
                binding.subtitle.text = item.getStatusText(context)
                binding.subtitle.setTextColor(ThemeAttrUtils.getThemeColor(context.theme, com.android.crashx.R.attr.main_tertiary))
                binding.subtitle.setAttrColor(context.theme, com.android.crashx.R.attr.main_tertiary)
            } else if (task.isCancelled) {
                if (task is CloudUploadTask) {
                    binding.icon.setImageResource(R.drawable.vx)
                } else {
                    binding.icon.setImageResource(R.drawable.nn)
                }
                binding.icon.setVectorFillColor(context.theme, com.android.crashx.R.attr.main_accent)
                binding.downloadProgress.visibility = View.VISIBLE
                binding.downloadProgress.setProgress(0)
            } else {
                binding.downloadProgress.visibility = View.VISIBLE
                binding.icon.visibility = View.GONE
                // 进度至少显示 3%
                val p = task.progress.coerceAtLeast(0.03)
                binding.downloadProgress.setProgress((100.0 * p).toInt())
            }
        } else if (item.file != null) {
            if (item.mediaWrapper != null) {
                binding.icon.setImageResource(R.drawable.qx)
            } else {
                binding.icon.setImageResource(R.drawable.vd)
            }
        }
    }

    override fun onTaskDispatched(dispatcher: Dispatcher, task: Task) {
        // Notifications for tasks other than the one bound to this row are ignored.
        if (task == this.task) updateStatus()
    }

    override fun onDetached() {
        super.onDetached()
        task?.dispatcher?.removeStatusListener(this)
    }

    override fun bindData(item: DriveFileItem?) {
        if (item == null) return
        task?.dispatcher?.addStatusListener(this)

        val mediaWrapper = item.mediaWrapper
        if (mediaWrapper != null) {
            ArtworkLoader.loadArtwork(context, mediaWrapper, binding.actionImage, 3, R.drawable.us, null)
        } else {
            binding.actionImage.setImageResource(R.drawable.us)
        }
        binding.titleText.text = item.title
        // The tag is shown only when the item has both a local MediaWrapper and a drive file.
        binding.ivTag.visibility =
            if (item.mediaWrapper == null || item.file == null) View.GONE else View.VISIBLE
        updateStatus()
    }

    private fun onActionClick(v: View) {
        onContentClick()
    }

    private val task: Task?
        get() = data?.task

    override fun attachDispatcher(dispatcher: Dispatcher) {
    }
}
