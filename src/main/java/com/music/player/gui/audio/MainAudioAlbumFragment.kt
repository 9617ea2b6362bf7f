/*
 * Shows the local library grouped by album and sends taps on to other screens. getItems groups
 * MediaRepository's local audio by album and sorts the groups. createAdapter wires a row tap to
 * opening that album's playlist, and a tap on the more button or a long press to a bottom sheet.
 * The fragment listens to MediaRepository only between resume and pause, and updateFooter writes
 * the album count into the title view.
 */
package com.music.player.gui.audio

import app.core.DiffItem
import app.core.DiffItemComparator
import app.core.IntentNavigator
import com.music.player.gui.helpers.AudioDataUtils
import com.music.player.media.MediaRepository
import com.music.v4.gui.fragment.bottomsheet.AlbumBottomSheet
import java.util.Collections
import music.download.free.muiscplayer.offline.mp3player.R

class MainAudioAlbumFragment : BaseAlbumArtistFragment() {

    override fun onRealPause() {
        super.onRealPause()
        // isEventListenerEnabled returns false here, so this branch always runs and the fragment
        // stops listening whenever it leaves the screen.
        if (!isEventListenerEnabled()) {
            MediaRepository.getInstance().removeListener(this)
        }
    }

    override fun onRealResume() {
        super.onRealResume()
        if (!isEventListenerEnabled()) {
            MediaRepository.getInstance().addListener(this)
        }
    }

    override fun getItems(): List<DiffItem> {
        val albums = AudioDataUtils.groupByAlbum(
            MediaRepository.getInstance().localAudioItems
        )
        // The grouped list is sorted in place, so groupByAlbum must return a mutable list.
        Collections.sort(albums, DiffItemComparator)
        return albums
    }

    override fun isEventListenerEnabled(): Boolean {
        return false
    }

    override fun createAdapter(): BaseSectionDataAdapter<DiffItem> {
        val adapter = MainAudioAlbumAdapter()

        adapter.setPrimaryAction { group: DiffItem ->
            IntentNavigator.openPlaylistByAlbum(
                this@MainAudioAlbumFragment.activity,
                group.list,
                getPositionSource(),
                "/audio/sencondary/album"
            )
        }
        adapter.setSecondaryAction { group: DiffItem ->
            showAlbumSheet(group)
        }

        return adapter
    }

    override fun updateFooter(itemCount: Int) {
        super.updateFooter(itemCount)

        val activity = this.activity
        // Without an attached activity there are no resources to format the plural, so the title
        // is left unchanged.
        if (activity == null) return

        val titleView = titleView
        titleView?.setText(
            activity.getResources().getQuantityString(
                R.plurals.album_count,
                itemCount,
                itemCount
            )
        )
    }

    private fun showAlbumSheet(group: DiffItem) {
        // Stops if the fragment is detached or its activity is finishing, so the sheet is not
        // shown on a window that is closing.
        val activity =
            getActivity() ?: return
        if (activity.isFinishing) {
            return
        }

        val bottomSheet =
            AlbumBottomSheet(
                group,
                getPositionSource(),
                activity
            )

        bottomSheet.show()
    }

    override fun getPositionSource(): String {
        return "albums"
    }

    override fun getTypesettingKey(): String {
        return "key_typesetting_album_is_grid"
    }

    override fun getScreenName(): String {
        return "/audio/albums/"
    }
}
