/*
 * Loading-indicator card. When the views are set up it tints the progress bar with the
 * night_main_primary colour; binding a card does nothing, since the indicator shows no card data.
 */
package com.music.player.feature.card.view.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import com.music.player.feature.card.view.list.IMixedListActionListener;
import com.music.player.feature.card.view.list.MixedViewHolder;
import com.music.player.module.base.util.UiUtilKt;
import com.music.player.proto.Card;
import com.trello.rxlifecycle.components.RxFragment;

import music.download.free.muiscplayer.offline.mp3player.R;

public class ProgressCardViewHolder extends MixedViewHolder {
   @Override
   public void onCardViewClick(int viewType, View parent) {
      ProgressBar progressBar = (ProgressBar)parent.findViewById(R.id.a26);
      // The tint is applied once at view lookup, not on each bind.
      UiUtilKt.tintProgressBar(this.getContext(), progressBar, com.android.crashx.R.color.night_main_primary);
   }

   public ProgressCardViewHolder(RxFragment fragment, View parentView, IMixedListActionListener listener) {
      super(fragment, parentView, listener);
   }

   @Override
   public void onCardSelected(Card card) {
   }
}
