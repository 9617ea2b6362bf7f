/*
 * Same grid card as GroupGridCardViewHolder; only the item decoration it builds differs.
 */
package com.music.player.feature.card.view.viewholder;

import android.view.View;

import com.music.player.feature.card.view.list.IMixedListActionListener;
import com.music.player.module.base.widget.SpacesItemDecoration;
import com.trello.rxlifecycle.components.RxFragment;

public class GroupGridCardWithoutPaddingViewHolder extends GroupGridCardViewHolder {
   public GroupGridCardWithoutPaddingViewHolder(RxFragment fragment, View parentView, IMixedListActionListener listener) {
      super(fragment, parentView, listener);
   }

   @Override
   protected SpacesItemDecoration createItemDecoration(int spanCount, int spacing, boolean rtl) {
      return new SpacesItemDecoration(spanCount, spacing, false, false, rtl);
   }
}
