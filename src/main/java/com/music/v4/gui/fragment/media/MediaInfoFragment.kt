/*
 * Shows read-only details of one media item passed as a parcelable argument: name, artist, album,
 * duration, path, file size and artwork. The item is read in onCreate, the toolbar is set up once
 * the activity exists, and each real resume fetches the item again from the media library by URI
 * and rebinds the views, so edits made elsewhere appear on return. Only items of type 1 get a
 * toolbar action, and that action opens the edit screen.
 */
package com.music.v4.gui.fragment.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import app.core.ArtworkLoader
import app.core.FormatUtils
import app.core.IntentNavigator
import app.core.ThemeManager
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.createMenuTextButton
import com.music.v4.gui.base.BaseFragment

import java.io.File

import music.download.free.muiscplayer.offline.mp3player.R

class MediaInfoFragment : BaseFragment() {

    /**
     * Null when the argument is missing; replaced with the library's copy on each resume.
     */
    private var media: MediaWrapper? = null

    companion object {
        private const val ARG_MEDIA_INFO = "arg_media_info"

    }

    override fun getScreen(): String? {
        return null
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.gn, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        val view = view
        if (view != null) {
            setupToolbar(view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        media = arguments?.getParcelable(ARG_MEDIA_INFO)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Items of any other type, or a null item, get no menu at all.
        if (media?.type != 1) {
            return
        }
        inflater.inflate(R.menu.n, menu)
        val actionSaveItem = menu.findItem(androidx.media.R.id.title)
        if (actionSaveItem != null) {
            // The returned button is not kept; creating it is enough to show the action for this
            // item.
            createMenuTextButton(this, actionSaveItem, R.string.gx)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == androidx.media.R.id.title) {
            IntentNavigator.openMediaInfoEdit(
                activity,
                media,
                arguments?.getString("position_source"),
                "media_info"
            )
        }
        // Returns false even after opening the edit screen, so the selection is not marked as
        // consumed.
        return false
    }

    override fun onRealResume() {
        super.onRealResume()
        val view = view ?: return
        // When the lookup gives null nothing is bound, so the views keep their layout defaults or
        // the previously bound item.
        MediaLibraryManager.getInstance().findMediaByUri(media?.uri)?.let {
            media = it
            bindMediaInfo(view)
        }
    }

    fun setupToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.wu)
        // The title depends on the same type check that controls the menu.
        toolbar.title = getString(
            if (media?.type == 1) {
                R.string.a4e
            } else {
                R.string.a9b
            }
        )
        val activity = activity
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(toolbar)
            val statusBarColor = ThemeManager.getThemeModelKey(activity)
            StatusBarUtil.setStatusBarColor(activity, toolbar, statusBarColor)
        }
    }

    fun bindMediaInfo(view: View) {
        view.findViewById<TextView>(R.id.no).text = media?.baseName
        view.findViewById<TextView>(R.id.d5).text = media?.artistForDisplay
        view.findViewById<TextView>(R.id.cf).text = media?.albumForDisplay
        view.findViewById<TextView>(R.id.kj).text = media?.durationText
        view.findViewById<TextView>(R.id.nr).text = media?.uri?.path
        view.findViewById<TextView>(R.id.a6z).text =
            FormatUtils.formatSize(File(media?.uri?.path).length())
        val imageView = view.findViewById<ImageView>(R.id.i0)
        // The image view is shown only for video items, although artwork is loaded into it either
        // way.
        imageView.visibility = if (media?.isVideoType == true) View.VISIBLE else View.GONE
        ArtworkLoader.loadIntoView(context, media, imageView, 3, R.drawable.us, null)
    }
}
