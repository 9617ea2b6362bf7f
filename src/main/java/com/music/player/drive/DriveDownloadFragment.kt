/*
 * Download variant of the drive progress screen: it names CloudDriveDownloadViewModel as its view
 * model class and takes its title from a string resource.
 */
package com.music.player.drive

import android.view.View
import com.music.player.drive.viewmodel.CloudDriveDownloadViewModel
import music.download.free.muiscplayer.offline.mp3player.R

class DriveDownloadFragment : DriveProgressFragment<CloudDriveDownloadViewModel>() {

    override val viewModelClass: Class<CloudDriveDownloadViewModel>
        get() = CloudDriveDownloadViewModel::class.java

    /**
     * Returns null while the fragment has no activity.
     */
    override fun getTitle(): String? {
        return activity?.getString(R.string.g3)
    }

}
