/*
 * Shows a confirmation dialog for removing one song and then either deletes the file or only takes
 * it out of the list it was opened from. newInstance packs the source, playlist name and media
 * into the arguments, and onCreateView reads them back before it picks a layout. The confirm
 * button runs confirmDelete and then dismisses the dialog. confirmDelete either hides the song at
 * once and leaves the real removal to the undo snackbar, or calls deleteSong directly.
 * removeCallback tells the caller which kind of removal happened.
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
import app.core.ActivityTracker2
import app.core.DimensionUtils
import app.core.ThemeAttrUtils
import com.music.player.log.CustomLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.PlayListUtils
import com.music.player.module.base.util.adjustDialogLayout
import com.music.v4.gui.base.BaseDialogFragment
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

class DeleteSongDialog : BaseDialogFragment(), View.OnClickListener {
    companion object {
        fun newInstance(source: String?, media: MediaWrapper, playlistName: String?): DeleteSongDialog {
            val dialog = DeleteSongDialog()
            val bundle = Bundle()
            bundle.putString("source", source)
            bundle.putString("playlist_name", playlistName)
            bundle.putParcelable("media_info", media)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var media: MediaWrapper? = null
    private var source: String = ""
    private var checkBox: CheckBox? = null
    /**
     * Receives true once the file-deletion path reports completion, and false when only a list
     * entry, like flag or hidden state was changed.
     */
    var removeCallback: ((Boolean?) -> Unit)? = null

    private fun createDefaultView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.dx, container, false)
        view.findViewById<TextView>(R.id.acu)?.let {
            it.text = getString(R.string.xy)
        }
        return view
    }

    private fun createCheckBoxView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.dv, container, false)
        checkBox = view.findViewById(androidx.appcompat.R.id.checkbox)
        checkBox?.text = getString(R.string.f_)
        // The transparent button drawable hides the box glyph, so only the checkbox text shows.
        checkBox?.buttonDrawable = ColorDrawable(Color.TRANSPARENT)
        view.findViewById<TextView>(R.id.aex).text = getString(R.string.f8)
        view.findViewById<TextView>(R.id.aen).text = getString(R.string.f2)
        view.findViewById<View>(R.id.acu).visibility = View.GONE

        // Local-URI media always take the list-only path in deleteSong, so the choice is not
        // offered for them.
        checkBox?.visibility = if (media != null && media!!.isLocalUri()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        context?.let {
            checkBox?.setTextColor(ThemeAttrUtils.getThemeColor(it.theme, com.android.crashx.R.attr.main_tertiary))
        }

        return view
    }

    /**
     * If no current activity exists, the method returns early and neither callback fires. For
     * example, with a like source, non-local media and the box unchecked, both OR terms are false,
     * so the song is only unliked and the callbacks get false. With the default layout, checkBox
     * is null, so any non-local media takes the file-deletion path.
     */
    private fun deleteSong(onComplete: ((Boolean) -> Unit)? = null) {
        // Delete the file itself unless only the playlist entry has to be removed.
        if (media?.isLocalUri() != true
            && (checkBox?.isChecked != false || !PlayListUtils.isLikeRecentOrMostlySource(source))
        ) {
            val topActivity = ActivityTracker2.getCurrentActivity() ?: return
            MediaLibraryManager.getInstance().deleteMediaItem(media, topActivity, true, {
                removeCallback?.invoke(true)
                onComplete?.invoke(true)
            }, null)
        } else {
            // Each source type undoes its own kind of membership; any source not matched here
            // falls back to adding the media to the hidden list.
            if (PlayListUtils.isMostlyPlaylistSource(source) || PlayListUtils.isRecentlySource(source)) {
                MediaLibraryManager.getInstance().clearPlaylist(media?.uriString)
            } else if (PlayListUtils.isLikeSource(source)) {
                MediaLibraryManager.getInstance().setLiked(media, false)
            } else if (PlayListUtils.isCreatedSource(source)) {
                MediaLibraryManager.getInstance().removeMediaFromPlaylist(arguments?.getString("playlist_name"), media?.uriString, media?.displayName, source, true)
            } else {
                MediaLibraryManager.getInstance().setHiddenList(listOfNotNull(media), 1)
            }
            removeCallback?.invoke(false)
            onComplete?.invoke(false)
        }
    }

    /**
     * With the default layout, checkBox is null and isChecked == false is false, so only the
     * scoped-storage check decides whether the undo flow is used.
     */
    private fun confirmDelete() {
        if (PlayListUtils.isSongsSource(source) &&
            (checkBox?.isChecked == false || media?.isScopedStorage() != true)
        ) {
            MediaLibraryManager.getInstance().setHiddenStatus(media, true)

            // report
            CustomLogger.reportExposure(
                "delete_succeed_undo_prompt",
                source
            )

            // The first callback performs the real removal, and the second restores the hidden
            // status that was set just above.
            DimensionUtils.showUndoSnackbar({
                deleteSong()
            }, {
                MediaLibraryManager.getInstance().setHiddenStatus(media, false)
                // arg1 is true when the box is unchecked or absent.
                CustomLogger.reportClickWithBlock("recover_delete_media", source) { put("arg1", checkBox?.isChecked != true) }
            })
        } else {
            deleteSong {
                ToastUtil.showToast(R.string.fd)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.abi -> dismissAllowingStateLoss()
            R.id.aen -> {
                // Runs before dismissal so the checkbox state is read while the dialog is still
                // showing; the onComplete toast and removeCallback may fire later.
                confirmDelete()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // These must be read before the layout is built, because createCheckBoxView uses media to
        // set the checkbox visibility.
        media = arguments?.getParcelable("media_info")
        source = arguments?.getString("source") ?: ""
        val view = if (PlayListUtils.isLikeRecentOrMostlySource(source)) {
            createCheckBoxView(inflater, container)
        } else {
            createDefaultView(inflater, container)
        }
        return view?.apply {
            findViewById<TextView>(R.id.aen).setOnClickListener(this@DeleteSongDialog)
            findViewById<TextView>(R.id.abi).setOnClickListener(this@DeleteSongDialog)
        }
    }

    override fun onStart() {
        super.onStart()
        // The layout is adjusted only when both the host activity and the dialog exist.
        activity?.let {
            dialog?.let { dialog ->
                adjustDialogLayout(it, dialog)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
