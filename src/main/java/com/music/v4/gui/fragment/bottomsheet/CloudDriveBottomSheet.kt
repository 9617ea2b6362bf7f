/*
 * Shows the action sheet for a cloud drive entry and turns its upload, download and logout choices
 * into drive or login flows on the host activity. showSheet builds the header and an anonymous
 * SimpleMediaOperation, creates the BottomSheetFragment with this object as item source, shows it
 * and logs the menu click. getItems reads the fragment's entries, so it must follow showSheet.
 */
package com.music.v4.gui.fragment.bottomsheet

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.core.BottomSheetHelper
import app.core.ItemSource
import app.core.SheetItem
import app.core.formatPluralCount
import app.core.openDrive
import app.core.openDriveMultiple
import com.music.player.drive.server.CloudDriveSever
import com.music.player.log.PlaylistLogger
import com.music.player.module.account.LoginViewModel
import com.music.v4.gui.fragment.BottomSheetFragment
import com.music.v4.gui.fragment.SheetHeaderBean
import com.music.v4.gui.model.CloudDriveInfo
import music.download.free.muiscplayer.offline.mp3player.R

class CloudDriveBottomSheet(
    private val item: CloudDriveInfo,
    private val activity: AppCompatActivity
) : ItemSource {

    private lateinit var bottomSheet: BottomSheetFragment

    private val moreSource: String
        get() = "audio_folders_more"

    /**
     * Download is enabled only when the drive holds at least one song; upload and logout are
     * listed unconditionally.
     */
    override fun getItems(): List<SheetItem> {
        bottomSheet.run {
            return listOf(upload, download.apply {
                setEnable(item.musicCount > 0)
            }, logout)
        }
    }

    fun showSheet() {
        // Falls back to an empty subtitle when formatPluralCount returns null.
        val countSubtitle = activity.formatPluralCount(item.musicCount) ?: ""
        val headerBean = SheetHeaderBean(
            activity.getString(item.name),
            countSubtitle,
            R.drawable.ic_cloud_drive_header,
            null,
            null,
            icon = item.icon
        )
        val sheetOperation = object : SimpleMediaOperation() {

            override fun download() {
                // Opens the multi-file drive view with argument 2 only when the server instance
                // exists and its dispatchers hold a non-empty file list; otherwise, including when
                // the instance is null, it opens the plain drive screen.
                if (CloudDriveSever.instance?.dispatchers?.takeIf {
                        !it.files.isNullOrEmpty()
                    }?.files != null) {
                    activity.openDriveMultiple(
                        2,
                        source = moreSource
                    )
                } else {
                    activity.openDrive(moreSource)
                }
            }

            override fun upload() {
                activity.openDriveMultiple(
                    1,
                    source = moreSource
                )
            }

            override fun logout() {
                // ViewModelProvider scoped to the activity returns the same LoginViewModel each
                // time while that activity lives.
                val loginViewModel =
                    ViewModelProvider(activity).get(LoginViewModel::class.java)
                loginViewModel.showLogoutDialog(activity, moreSource)
            }
        }
        bottomSheet =
            BottomSheetFragment.newInstance(headerBean, R.layout.bottom_sheet_folder_header, sheetOperation, this)
        BottomSheetHelper.show(activity, bottomSheet, "audio_folder_bottom_sheet")
        PlaylistLogger.reportWithExtras(
            "click_playlist_menu",
            "audio_folders",
            playlistName = headerBean.title,
            playlistCount = item.musicCount,
            playlistType = "cloud_drive"
        )
    }

    companion object
}
