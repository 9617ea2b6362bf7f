/*
 * Shows a card's subcards as a fixed grid of icons in a nested RecyclerView. onCardViewClick must
 * run before any binding or reporting, because it finds the RecyclerView, attaches the lazily made
 * adapter and creates the visibility handler. When a different card is selected, Template maps the
 * subcard count to a column count, padding and computed gap. applyTemplate then installs those,
 * and the adapter receives at most iconCount subcards. Counts outside 3 to 8 leave the grid as it
 * was.
 */
package com.music.player.feature.card.view.viewholder

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.DeviceUtils
import app.core.DimensionUtils
import app.core.RecyclerViewVisibilityHandler
import com.music.player.feature.card.view.list.CommonMixedAdapter
import com.music.player.feature.card.view.list.IMixedListActionListener
import com.music.player.feature.card.view.list.MixedAdapter
import com.music.player.module.base.widget.SpacesItemDecoration
import com.music.player.proto.Card
import com.trello.rxlifecycle.components.RxFragment
import music.download.free.muiscplayer.offline.mp3player.R

class FixedIconGridViewHolder(
    fragment: RxFragment,
    itemView: View,
    actionListener: IMixedListActionListener
) : CommonCardViewHolder(fragment, itemView, actionListener) {

    private lateinit var mRecyclerView: RecyclerView
    /**
     * Created lazily on first access, which happens in setupRecyclerView.
     */
    private val adapter: MixedAdapter by lazy {
        CommonMixedAdapter(
            fragment, itemView.context,
            positionSource, actionListener
        )
    }
    private lateinit var mHolderReporter: RecyclerViewVisibilityHandler
    /**
     * Remembered so applyTemplate can remove the previous decoration before adding a new one;
     * otherwise gaps would stack on every rebind.
     */
    private var mSpacingDecoration: RecyclerView.ItemDecoration? = null

    private fun setupRecyclerView(itemView: View) {
        mRecyclerView = itemView.findViewById<RecyclerView>(R.id.fixed_icon_grid)
        // Keeps the grid out of nested scrolling with the enclosing list.
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.adapter = adapter
    }

    class Template(context: Context, cardsSize: Int) {

        /**
         * iconCount is how many subcards are shown, and spanCount is the number of columns. SIX
         * lays out two rows of 3, and EIGHT lays out two rows of 4.
         */
        enum class Dimension(
            val iconCount: Int,
            val spanCount: Int,
            val containerPadding: ContainerPadding
        ) {

            THREE(3, 3, ContainerPadding.BIG),
            FOUR (4, 4, ContainerPadding.NORMAL),
            FIVE (5, 5, ContainerPadding.SMALL),
            SIX  (6, 3, ContainerPadding.BIG),
            EIGHT(8, 4, ContainerPadding.NORMAL),
            /**
             * Marks unsupported counts; bindIcons returns before its -1 values could reach a
             * layout.
             */
            INVALID(-1, -1, ContainerPadding.NORMAL)
        }

        enum class ContainerPadding(@DimenRes val value: Int) {
            SMALL(R.dimen.fixed_icon_grid_padding_small),
            NORMAL(R.dimen.fixed_icon_grid_padding_normal),
            BIG   (R.dimen.fixed_icon_grid_padding_big);

            fun getPixelSize(context: Context): Int {
                return context.resources.getDimensionPixelSize(value)
            }
        }

        val dimension = toDimension(cardsSize)
        val spacing = computeSpacing(context, dimension)
        /**
         * The row gap is a fixed 8dp for every dimension.
         */
        val verticalSpacing = DimensionUtils.dp(8)

        fun isValid() = dimension !== Dimension.INVALID

        private fun toDimension(cardSize: Int): Dimension {
            return when(cardSize) {
                3 -> Dimension.THREE
                4 -> Dimension.FOUR
                5 -> Dimension.FIVE
                // Seven subcards use SIX, so take(6) in bindIcons drops the seventh.
                6, 7 -> Dimension.SIX
                8 -> Dimension.EIGHT
                else -> Dimension.INVALID
            }
        }

        private fun computeSpacing(context: Context, dimension: Dimension): Int {
            // An invalid template needs no gap and does not touch screen metrics.
            if (dimension === Dimension.INVALID) {
                return 0
            }
            val containerWidth = DeviceUtils.screenWidth()
            val groundItemSpacing = context.resources.getDimensionPixelSize(R.dimen.fixed_icon_item_width)

            // The gap is the width left after both side paddings and all item widths, shared among
            // spanCount - 1 gaps. For example, 1080px, 48px padding, 200px items and 4 spans give
            // (1080 - 96 - 800) / 3 = 61. A negative result, when the items do not fit, becomes 0.
            val spacing = (containerWidth
                - dimension.containerPadding.getPixelSize(context) * 2 // padding_horizontal
                - dimension.spanCount * groundItemSpacing // item_space_width
                ) / (dimension.spanCount - 1)
            return if (spacing >= 0) spacing else { 0 }
        }
    }

    private fun applyTemplate(template: Template) {
        // Horizontal padding follows the template, while top and bottom always use NORMAL.
        mRecyclerView.setPadding(
            template.dimension.containerPadding.getPixelSize(itemView.context),
            Template.ContainerPadding.NORMAL.getPixelSize(itemView.context),
            template.dimension.containerPadding.getPixelSize(itemView.context),
            Template.ContainerPadding.NORMAL.getPixelSize(itemView.context)
        )
        // A fresh GridLayoutManager is set on each apply, so the column count follows the current
        // template.
        mRecyclerView.layoutManager = GridLayoutManager(itemView.context, template.dimension.spanCount)
        mSpacingDecoration?.let { mRecyclerView.removeItemDecoration(it) }
        val decoration = SpacesItemDecoration(
                template.dimension.spanCount,
                template.spacing,
                template.verticalSpacing,
                false,
                true,
                itemView.context.resources.getBoolean(com.android.crashx.R.bool.is_right_to_left)
            )
        mSpacingDecoration = decoration
        mRecyclerView.addItemDecoration(decoration)
    }

    private fun bindIcons(cards: List<Card>?) {
        // A null list leaves the grid unchanged.
        cards ?: return

        val template = Template(itemView.context, cards.size)
        if (!template.isValid()) {
            return
        }

        // The layout is applied before the cards are replaced, so the new items are laid out with
        // the new column count.
        applyTemplate(template)
        adapter.replaceCards(
            cards.take(template.dimension.iconCount)
        )
    }

    override fun onCardViewClick(position: Int, cardView: View) {
        // Initialises both lateinit fields; applyTemplate and reportShow throw if this has not run
        // first.
        setupRecyclerView(cardView)
        mHolderReporter = RecyclerViewVisibilityHandler(mRecyclerView, 0)
    }

    override fun onCardSelected(data: Card?) {
        val data = data ?: return
        // Rebinding is skipped when the same card (by equals) is selected again.
        if (card == data) {
            return
        }
        super.onCardSelected(data)
        bindIcons(data.subcard)
    }

    override fun reportShow() {
        mHolderReporter.schedule()
    }
}
