/*
 * Shows a card's title annotation and, when it is positive, its position annotation in two text
 * views of the card's view. The views are looked up in onCardViewClick and written in
 * onCardSelected, so a click must bind them before a card with a title is selected.
 */
package com.music.player.feature.card.view.viewholder

import android.view.View
import android.widget.TextView
import app.core.CardUtils
import com.music.player.feature.card.view.list.IMixedListActionListener
import com.music.player.proto.Card
import com.trello.rxlifecycle.components.RxFragment
import music.download.free.muiscplayer.offline.mp3player.R

class SimpleCardViewHolder(
  fragment: RxFragment,
  itemView: View,
  actionListener: IMixedListActionListener
) : CommonMusicCardViewHolder(fragment, itemView, actionListener) {

  private lateinit var mTvTitle: TextView
  private lateinit var mTvPosition: TextView

  override fun onCardViewClick(position: Int, view: View) {
    super.onCardViewClick(position, view)
    mTvTitle = view.findViewById(R.id.tv_title)
    mTvPosition = view.findViewById(R.id.tv_position)
  }

  override fun onCardSelected(card: Card) {
    super.onCardSelected(card)

    // A missing or empty title returns early, leaving both views unchanged and skipping the
    // position.
    val title = CardUtils.getStringAnnotation(card, 20002)
    if (title.isNullOrEmpty()) {
      return
    }

    val position = CardUtils.getIntAnnotation(card, 4)

    mTvTitle.text = title
    // Zero or a negative value keeps the position view as it was, since nothing here hides it.
    if (position > 0) {
      mTvPosition.visibility = View.VISIBLE
      mTvPosition.text = position.toString()
    }
  }
}
