/*
 * Upload variant of the progress screen, supplying CloudDriveUpLoadViewModel as its ViewModel
 * class and a title that is null once detached.
 */
package com.music.player.drive

import com.music.player.drive.viewmodel.CloudDriveUpLoadViewModel
import music.download.free.muiscplayer.offline.mp3player.R

class DriveUploadFragment : DriveProgressFragment<CloudDriveUpLoadViewModel>() {
    override val viewModelClass: Class<CloudDriveUpLoadViewModel>
        get() = CloudDriveUpLoadViewModel::class.java

    override fun getTitle(): String? {
        return activity?.getString(R.string.a8v)
    }

}
