/*
 * Header card for the video list that shows the media count and connects a sort button and a view
 * toggle to whatever the hosting fragment supports. The init block and each onCardViewClick call
 * run setupSortButton and setupViewToggle over the given view. bindData forwards a Card to
 * onCardSelected, which refreshes the sort label, the count subtitle and the label icon and text.
 * Both buttons depend on the fragment's type: ISortable enables sorting, and ViewCacheProvider
 * enables the toggle.
 */
package com.music.player.module.video.recyclerview

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import app.core.AppPrefs
import app.core.BottomSheetHelper
import app.core.CardUtils
import app.core.ISortable
import app.core.SortOperation
import app.core.ViewCacheProvider
import app.core.VideoItemViewHolder
import com.music.player.feature.card.view.list.IMixedListActionListener
import com.music.player.feature.card.view.viewholder.MediaScanCardViewHolder
import com.music.player.feature.card.view.viewholder.MediaType
import com.music.player.proto.Card
import com.music.v4.gui.fragment.bottomsheet.SortingBottomSheetFragment
import com.trello.rxlifecycle.components.RxFragment
import music.download.free.muiscplayer.offline.mp3player.R

class AllVideoCardViewHolder(
    fragment: RxFragment?,
    itemView: View?,
    actionListener: IMixedListActionListener?
) : MediaScanCardViewHolder(fragment, itemView, actionListener, MediaType.VIDEO), VideoItemViewHolder {
    private var mLabelIcon: ImageView? = null
    private var mLabelText: AppCompatTextView? = null

    init {
        // Runs the button setup once at construction, against the row itself.
        onCardViewClick(11, this.itemView)
    }

    override fun onCardViewClick(viewType: Int, view: View) {
        super.onCardViewClick(viewType, view)
        setupSortButton(view)
        setupViewToggle(view)
    }

    // Setup sort bottom sheet
    private fun setupSortButton(view: View) {
        val sortButton: View? = view.findViewById(R.id.a7j)
        // Without an ISortable fragment the button stays in the layout as INVISIBLE, keeping its
        // space, and no click listener is set.
        if (getFragment() !is ISortable) {
            sortButton?.visibility = View.INVISIBLE
            return
        } else {
            sortButton?.visibility = View.VISIBLE
        }

        updateSortLabel()

        // Each choice calls the fragment's sortBy with its own code and then refreshes the label;
        // the casts rely on this object being built only after the ISortable check above.
        val sortOperation: SortOperation = object : SortOperation {
            override fun sortByTitle() {
                (getFragment() as ISortable).sortBy(3)
                updateSortLabel()
            }

            override fun sortByDate() {
                (getFragment() as ISortable).sortBy(2)
                updateSortLabel()
            }

            override fun sortBySize() {
                (getFragment() as ISortable).sortBy(8)
                updateSortLabel()
            }

            override fun sortByDuration() {
                (getFragment() as ISortable).sortBy(1)
                updateSortLabel()
            }
        }

        sortButton?.setOnClickListener {
            logSortEntrance("videos")
            // The sheet is given the stored video sort setting from AppPrefs together with
            // sortOperation.
            val f: SortingBottomSheetFragment? = SortingBottomSheetFragment.newInstance(
                "videos", AppPrefs.getVideoSortBy(),
                sortOperation
            )
            BottomSheetHelper.show(this.fragment.activity, f, "sorting_dialog")
        }
    }

    // Setup view toggle button
    private fun setupViewToggle(view: View) {
        mLabelIcon = view.findViewById(R.id.ue)
        mLabelText = view.findViewById(R.id.aey)
        val viewToggleButton: View? = view.findViewById(R.id.af_)
        // as? yields null for a fragment that is not a ViewCacheProvider, and the toggle is then
        // removed with GONE.
        val cacheProvider = getFragment() as? ViewCacheProvider
        if (cacheProvider == null) {
            viewToggleButton?.visibility = View.GONE
        } else {
            viewToggleButton?.visibility = View.VISIBLE
            viewToggleButton?.setOnClickListener {
                cacheProvider.toggleView()
            }
        }
    }

    override fun onCardSelected(card: Card) {
        super.onCardSelected(card)
        updateSortLabel()
        // The subtitle shows only when annotation 16 reads true, with true passed as the default,
        // and the card is not loading.
        subtitle?.visibility = if (CardUtils.getBooleanAnnotation(card, 16, true) && !isLoading()) View.VISIBLE else View.INVISIBLE

        val mediaCount: Int = CardUtils.getIntAnnotation(card, 20005)
        val labelType: String? = CardUtils.getStringAnnotation(card, 20023)
        // Without a context the method stops here, after the sort label and subtitle visibility
        // are set but before the count and label are filled in.
        val context: Context = context ?: return
        itemView.visibility = View.VISIBLE
        // mediaCount both picks the plural form and fills the format argument.
        subtitle?.text = context.resources.getQuantityString(R.plurals.ao, mediaCount, mediaCount)

        // Update label section based on labelType
        val labelPair: Pair<Int, Int> = when (labelType) {
            "list" -> Pair(R.drawable.pu, R.string.a81)
            "grid" -> Pair(R.drawable.oy, R.string.a80)
            else -> Pair(R.drawable.w9, R.string.a9i)
        }
        // Any labelType other than list or grid, including null, falls to the third icon and text
        // pair.
        mLabelIcon?.setImageResource(labelPair.first)
        mLabelText?.text = context.resources.getString(labelPair.second)
    }

    override fun bindData(data: Any?) {
        // Only a Card is bound; other data leaves the header unchanged.
        when (data) {
            is Card -> {
                onCardSelected(data)
            }
        }
    }

}
