/*
 * Binds a card row that has an icon and an optional extra view. onCardViewClick looks up both
 * views once, and each onCardSelected sets the icon from int annotation 3, shows the extra view by
 * boolean annotation 6, and routes icon taps to onIconClick with the bound card.
 */
package com.music.player.feature.card.view.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.music.player.proto.Card;

import app.core.CardUtils;
import music.download.free.muiscplayer.offline.mp3player.R;

public class FlowGroupViewHolder extends CommonMusicCardViewHolder {
   private ImageView icon;
   private View extraView;

   /**
    * Empty hook for subclasses to handle icon taps; it receives the card that was bound when the
    * listener was attached.
    */
   protected void onIconClick(View view, Card card) {
   }

   @Override
   public void onCardViewClick(int viewType, View parent) {
      super.onCardViewClick(viewType, parent);
      this.icon = (ImageView)parent.findViewById(R.id.ry);
      this.extraView = parent.findViewById(R.id.aga);
   }

   @Override
   public void onCardSelected(Card card) {
      super.onCardSelected(card);
      if (card == null) {
         return;
      }

      // Only a value above -1 changes the image, so otherwise a reused holder keeps the icon it
      // showed before.
      int iconId = CardUtils.getIntAnnotation(card, 3);
      if (iconId > -1) {
         this.icon.setImageResource(iconId);
      }

      boolean annotation = CardUtils.getBooleanAnnotationOrFalse(card, 6);
      this.extraView.setVisibility(annotation ? View.VISIBLE : View.GONE);
      this.card = card;
      // The listener is replaced on every bind, so a tap always passes the card of the latest
      // bind.
      this.icon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            FlowGroupViewHolder.this.onIconClick(v, card);
         }
      });
   }

   protected FlowGroupViewHolder() {
      super(null, null, null);
   }
}
