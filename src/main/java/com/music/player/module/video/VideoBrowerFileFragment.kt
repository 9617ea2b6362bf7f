package com.music.player.module.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.music.player.media.MediaRepository
import com.music.v4.gui.base.BaseFragment
import java.io.File

/**
 * Lists the videos of one folder of the library (those whose parent folder is the given path);
 * a tap plays the folder's videos from that one on (FolderVideosAdapter).
 */
class VideoBrowerFileFragment : BaseFragment() {
    private val adapter = FolderVideosAdapter()

    private val folderPath: String? get() = arguments?.getString(KEY_FOLDER_PATH)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val path = folderPath
        // Read again on each view creation, so the list follows the library after a rescan.
        val videos = MediaRepository.getInstance().videoItems.filter { it.parentFilePath == path }
        adapter.setPlayList(videos)
        adapter.setData(videos)
    }

    override fun getScreen(): String = "/video/video_folders/files/"

    // The back key is left to the activity.
    override fun onBackPressed(): Boolean = false

    companion object {
        private const val KEY_FOLDER_PATH = "folder_path"

        @JvmField
        val companion = Companion

        fun newInstance(folderPath: String?, source: String?): VideoBrowerFileFragment {
            val fragment = VideoBrowerFileFragment()
            fragment.arguments = Bundle().apply { putString(KEY_FOLDER_PATH, folderPath) }
            fragment.setActionSource<VideoBrowerFileFragment>(source)
            // The folder's name is the page title.
            return fragment.setTitle(folderPath?.let { File(it).name })
        }
    }
}
