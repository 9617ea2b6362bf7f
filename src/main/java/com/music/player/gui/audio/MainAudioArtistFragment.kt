/*
 * Shows the local library grouped by artist in a vertical list. getItems groups local audio by
 * artist, gives each group a random theme colour attribute and a random placeholder cover, then
 * sorts the groups. Those picks travel with the group to the artist playlist screen and to the
 * bottom sheet. createAdapter wires row taps to the playlist and more-button taps to the sheet.
 * setupRecyclerView and updateFooter keep 16dp top and 24dp bottom padding while there are artists
 * and remove it when the list is empty.
 */
package com.music.player.gui.audio

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ArtistGroup
import app.core.DiffItem
import app.core.DiffItemComparator
import app.core.DisplayUtils
import app.core.IntentNavigator
import com.music.player.gui.helpers.AudioDataUtils
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapperUtils
import com.music.v4.gui.fragment.bottomsheet.ArtistBottomSheet
import java.util.Collections
import java.util.Random
import music.download.free.muiscplayer.offline.mp3player.R

class MainAudioArtistFragment
    : BaseAlbumArtistFragment() {

    // Seven placeholder covers; getItems picks one per artist through coverList.
    private val coverResIds = arrayListOf(
        R.drawable.artist_cover_1,
        R.drawable.artist_cover_2,
        R.drawable.artist_cover_3,
        R.drawable.artist_cover_4,
        R.drawable.artist_cover_5,
        R.drawable.artist_cover_6,
        R.drawable.artist_cover_7
    )
    // Five theme colour attributes; getItems picks one per artist.
    private var colorAttrs = intArrayOf(
        com.android.crashx.R.attr.main_primary,
        com.android.crashx.R.attr.main_tertiary,
        com.android.crashx.R.attr.main_accent,
        com.android.crashx.R.attr.main_accent2,
        com.android.crashx.R.attr.main_secondary
    )

    override fun getItems(): List<DiffItem> {
        val groups = AudioDataUtils.groupByArtist(
            MediaRepository.getInstance().localAudioItems
        );
        val result = mutableListOf<DiffItem>()

        // Each artist gets a random accent color and placeholder cover
        for (item in groups) {
            // A fresh Random is made on each pass, so colour and cover are picked again every time
            // the list reloads; with five attributes, nextInt(5) gives an index from 0 to 4.
            val colorIndex = Random().nextInt(colorAttrs.size)
            item.colorAttr = colorAttrs[colorIndex]

            // coverList holds seven entries, so nextInt(7) gives an index from 0 to 6.
            val size = coverList.size
            val coverIndex = Random().nextInt(size)
            item.coverResId = coverList[coverIndex]

            result.add(item)
        }
        // The sort runs after the random picks, so a group's place in the list has no effect on
        // its colour or cover.
        Collections.sort(result, DiffItemComparator)
        return result
    }

    override fun createAdapter(): BaseSectionDataAdapter<DiffItem> {
        val adapter =
            MainAudioArtistAdapter()
        adapter.setPrimaryAction { group: DiffItem ->
            IntentNavigator.openPlaylistByArtist(
                this@MainAudioArtistFragment.activity,
                group.list,
                getPositionSource(),
                group.coverResId,
                "/audio/artists/playlist"
            )
        }
        adapter.setSecondaryAction { group: DiffItem ->
            showArtistSheet(group)
        }
        return adapter
    }

    // Uses a vertical LinearLayoutManager and the same padding that updateFooter puts back when
    // the list has items.
    override fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context)
        recyclerView.setPadding(
            0,
            DisplayUtils.dpToPx(recyclerView.context, 16.0F),
            0,
            DisplayUtils.dpToPx(recyclerView.context, 24.0F)
        )
    }

    override fun updateFooter(itemCount: Int) {
        // With zero items the padding is removed; any other count restores the 16dp top and 24dp
        // bottom padding before the base footer update runs.
        if (itemCount <= 0) {
            recyclerView?.setPadding(0, 0, 0, 0)
        } else{
            val group = recyclerView
            group?.setPadding(
                0,
                DisplayUtils.dpToPx(group.context, 16.0F),
                0,
                DisplayUtils.dpToPx(group.context, 24.0F)
            )
        }
        super.updateFooter(itemCount)
    }

    private fun showArtistSheet(group: DiffItem) {
        val activity =
            getActivity() ?: return
        if (activity.isFinishing) return

        // A null title becomes an empty name. The colour and cover are copied onto the ArtistGroup
        // so the sheet matches the row.
        val groupName = group.title ?: ""
        val coverUrl = MediaWrapperUtils.getFirstArtistCoverUrl(group.list)
        val artistGroup = ArtistGroup(
            groupName,
            coverUrl,
            group.list
        )

        artistGroup.colorAttr = group.colorAttr
        artistGroup.coverResId = group.coverResId

        ArtistBottomSheet(
            artistGroup,
            getPositionSource(),
            activity
        ).showSheet()
    }

    // Left empty so this screen shows no header.
    override fun setupHeader() {}

    override fun getPositionSource(): String {
        return "artists"
    }

    override fun getTypesettingKey(): String {
        return "key_typesetting_artist_is_grid"
    }

    override fun getScreenName(): String {
        return "/audio/artists/"
    }

    // Returns the same list object as coverResIds.
    val coverList: ArrayList<Int>
        get() = coverResIds
}
