/*
 * Confirms and carries out removal of a batch of media items for one list source. newInstance
 * packs the items, the source and an optional playlist name into the arguments, and onCreateView
 * reads them back into fields, builds the content view and logs the exposure. A tap on the
 * positive button runs doDelete. It either takes the items out of the source list (hide, unlike,
 * drop records or remove from a playlist) or sends the non-local items to a file-deletion request.
 * It then reports each item and calls the done listener. The checkbox state picks between these
 * two outcomes.
 */
package com.music.player.gui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.core.ThemeAttrUtils
import com.music.player.log.DialogReportLogger
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.PlayListUtils
import com.music.player.module.base.util.adjustDialogWidth
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * 列表文件多该删除
 */
class MultipleDeleteDialog : DialogFragment(), View.OnClickListener {
    companion object {
        /**
         * Key shared by newInstance, which writes the list, and onCreateView, which reads it back.
         */
        private val mediaListKey = "media_list"

        /**
         * The playlist name is put only when non-null; deleteSilently reads it only in its
         * created-playlist branch.
         */
        fun newInstance(mediaList: ArrayList<MediaWrapper>, source: String, playListName: String?): MultipleDeleteDialog {
            val dialog = MultipleDeleteDialog()
            val args = Bundle()
            args.putString("source", source)
            args.putParcelableArrayList(mediaListKey, mediaList)
            playListName?.let {
                args.putString("playlist_name", it)
            }
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Invoked from the onClick completion callback, after every item has been reported; it is a
     * plain field and is not stored in the arguments.
     */
    private var doneListener: (() -> Unit)? = null

    fun setDoneListener(listener: () -> Unit) {
        this.doneListener = listener
    }

    /**
     * Filled from the arguments in onCreateView and null before that.
     */
    private var mediaList: List<MediaWrapper>? = null
    private var checkBox: CheckBox? = null
    /**
     * Set to an empty string by onCreateView when the argument is absent, so it is non-null from
     * then on.
     */
    private var source: String? = null

    // 删除列表
    private fun deleteSilently(){
        // Read again from the arguments rather than from the field, with the same empty-string
        // fallback.
        val source = arguments?.getString("source") ?: ""
        // The source picks the kind of removal: records dropped for most-played or recent lists,
        // likes removed, items taken out of the named playlist, or, for any other source, items
        // flagged hidden with value 1. No branch here deletes files.
        if(PlayListUtils.isMostlyPlaylistSource(source) || PlayListUtils.isRecentlySource(source)){
            MediaRepository.getInstance().removeMediaRecords(mediaList)
        } else if (PlayListUtils.isLikeSource(source)){
            MediaRepository.getInstance().unlikeMedia(mediaList)
        } else if(PlayListUtils.isCreatedSource(source)){
            val playListName = arguments?.getString("playlist_name")
            MediaRepository.getInstance().removeMediaListFromPlaylist(playListName,mediaList,source,true)
        } else {
            MediaRepository.getInstance().setHiddenList(mediaList, 1)
        }
    }

    private fun doDelete(onComplete: (Boolean) -> Unit) {
        // For the songs source with the checkbox cleared, the items are only hidden, and the
        // callback gets false because no file was removed.
        val shouldDeleteSilently = if (source is String) "songs" == source else false
        if (shouldDeleteSilently && checkBox?.isChecked == false) {
            MediaRepository.getInstance().setHiddenList(mediaList, 1)
            onComplete(false)//feedback immediately
            return
        }

        // A missing checkbox counts as unchecked, so for like, recent or most-played sources the
        // items are then only removed from that list.
        val isChecked = checkBox != null && checkBox!!.isChecked
        val shouldOtherSilently = !isChecked && PlayListUtils.isLikeRecentOrMostlySource(source)
        if (shouldOtherSilently) {
            deleteSilently()
            onComplete(false)
            return
        }

        // Only items whose isLocalUri() is false go to deleteMediaListWithRequest. The report in onClick still
        // covers every item: with 3 items and 1 local, 2 are passed and 3 are reported.
        val validDeletions = mediaList?.filter {
            !it.isLocalUri()
        }
        // onComplete(true) runs only from the callback passed to the request, so the report and
        // the done listener wait for it.
        validDeletions?.let {
            // 删除文件
            MediaRepository.getInstance().deleteMediaListWithRequest(validDeletions, activity ?: return, {
                onComplete(true)
            }, null)
        }
    }

    // 提示内容
    private fun inflateContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val contentView = inflater.inflate(R.layout.dv, container, false)
        // The checkbox is found by the appcompat checkbox id, not by a layout-specific id.
        checkBox = contentView.findViewById<View>(androidx.appcompat.R.id.checkbox) as CheckBox?
        checkBox?.setButtonDrawable(ColorDrawable(Color.TRANSPARENT))
        // For the songs source the checkbox starts checked, so the default outcome there is file
        // deletion.
        if (source is String && "songs" == source) {
            checkBox?.isChecked = true
        }
        val contentTipContainer = contentView.findViewById<View>(R.id.acu) as TextView?
        contentTipContainer?.visibility = View.GONE
        // Without a context the view is returned as inflated, with its texts unset.
        val context = context ?: return contentView
        checkBox?.text = context.getString(R.string.f_)
        checkBox?.setTextColor(
            ThemeAttrUtils.getThemeColor(
                context.theme, com.android.crashx.R.attr.main_tertiary
            )
        )
        (contentView.findViewById<View>(R.id.aen) as TextView).text =
            context.getString(R.string.f2)
        mediaList?.let {
            val num = it.size
            // The count selects the plural form and also fills the format argument, so 1 item
            // gives the singular text and 5 items give the plural text with 5.
            val content = context.resources.getQuantityString(R.plurals.a7, num, num)
            (contentView.findViewById<View>(R.id.aex) as TextView).text = content
            // The checkbox is shown only when at least one item is not local, because only those
            // items reach the deletion request. For example, with 3 items that are all local, it
            // is hidden.
            checkBox?.visibility = if (it.isNotEmpty() && it.any { !it.isLocalUri() }) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        return contentView
    }

    override fun onClick(v: View?) {
        val id = (v ?: return).id
        // R.id.aen is also the view given the positive text in inflateContentView, and R.id.abi
        // only dismisses.
        if (id == R.id.aen) { // positive
            // doDelete runs before the dismiss, so activity is still attached when deleteMediaListWithRequest is
            // called.
            doDelete { isFileDeleted ->
                // report
                mediaList?.forEach {
                    MediaPlayLogger.reportMediaDelete("delete_media_succeed", source, getOperationName(), it, isFileDeleted)
                }
                doneListener?.invoke()
            }
            // The dismiss does not wait for the request, so the completion callback may run after
            // the dialog is gone.
            dismissAllowingStateLoss()
        } else if (id == R.id.abi) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // dialog is null when the fragment is not shown as a dialog. The no-title feature has to
        // be requested before the dialog's content is set.
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Both fields must be filled before inflateContentView, which reads mediaList and source.
        this.mediaList = arguments?.getParcelableArrayList(mediaListKey)
        this.source = arguments?.getString("source", "") ?: ""
        val content = inflateContentView(inflater, parent)
        content.findViewById<TextView>(R.id.aen)?.setOnClickListener(this)
        content.findViewById<TextView>(R.id.abi)?.setOnClickListener(this)
        // report
        DialogReportLogger.reportDeleteExposure("delete_double_check_popup", source, getOperationName(), "music")
        return content
    }

    private fun getOperationName(): String {
        return "multiple_operation"
    }

    override fun onStart() {
        super.onStart()
        val activity = activity ?: return
        val dialog = dialog ?: return
        // The width is applied in onStart, once the dialog window exists; it is skipped when the
        // fragment is detached or has no dialog.
        adjustDialogWidth(activity, dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
