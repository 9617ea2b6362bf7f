/*
 * Error card whose only behaviour is a retry control: tapping view vw sends the reload-list action
 * through handleAction, and binding a card changes nothing.
 */
package com.music.player.feature.card.view.viewholder;

import android.view.View;

import com.music.player.feature.card.view.list.IMixedListActionListener;
import com.music.player.feature.card.view.list.MixedViewHolder;
import com.music.player.proto.Card;
import com.trello.rxlifecycle.components.RxFragment;

import music.download.free.muiscplayer.offline.mp3player.R;

public class LoadFailedCardViewHolder extends MixedViewHolder {
   @Override
   public void onCardViewClick(int viewType, View parent) {
      View view = parent.findViewById(R.id.vw);
      // A layout without this view gets no listener, so the card stays inert.
      if (view != null) {
         view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // No card is passed; the action string alone carries the request to handleAction.
               LoadFailedCardViewHolder.this.handleAction(v.getContext(), LoadFailedCardViewHolder.this, null, "phoenix.mixed_list.intent.action.RELOAD_LIST");
            }
         });
      }

   }

   public LoadFailedCardViewHolder(RxFragment fragment, View parentView, IMixedListActionListener listener) {
      super(fragment, parentView, listener);
   }

   @Override
   public void onCardSelected(Card card) {
   }
}
