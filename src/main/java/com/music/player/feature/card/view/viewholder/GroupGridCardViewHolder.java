/*
 * Shows a card's subcards as a grid inside a nested RecyclerView. onCardViewClick finds the list,
 * creates the visibility handler, builds the grid layout and attaches a CommonMixedAdapter.
 * onCardSelected reads the column count from int annotation 20001, defaulting to 1, rebuilds the
 * layout only when that count changes, and hands the subcards to the adapter. The visibility
 * handler is scheduled after each completed layout and whenever scrolling goes idle, and it is
 * cancelled while scrolling.
 */
package com.music.player.feature.card.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.feature.card.view.list.CommonMixedAdapter;
import com.music.player.feature.card.view.list.IMixedListActionListener;
import com.music.player.module.base.widget.SpacesItemDecoration;
import com.music.player.proto.Card;
import com.trello.rxlifecycle.components.RxFragment;

import app.core.CardUtils;
import app.core.DeviceUtils;
import app.core.DisplayUtils;
import app.core.RecyclerViewVisibilityHandler;
import music.download.free.muiscplayer.offline.mp3player.R;

public class GroupGridCardViewHolder extends CommonMusicCardViewHolder {
   /**
    * Column count of the installed layout manager; each bind compares against it so an unchanged
    * count skips the rebuild.
    */
   private int spanCount = 1;
   private CommonMixedAdapter adapter;
   private RecyclerView recyclerView;
   private int spacing;
   private SpacesItemDecoration itemDecoration;
   private RecyclerViewVisibilityHandler scrollHelper;

   public GroupGridCardViewHolder(RxFragment fragment, View parentView, IMixedListActionListener listener) {
      super(fragment, parentView, listener);
   }

   /**
    * Needs recyclerView, scrollHelper and spacing set beforehand, because the layout callback
    * schedules scrollHelper and the decoration uses spacing.
    */
   private void updateLayoutManager() {
      RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this.getContext(), this.spanCount) {
         @Override
         public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            GroupGridCardViewHolder.this.scrollHelper.schedule();
         }
      };

      this.recyclerView.setLayoutManager(layoutManager);
      boolean isRtl = DeviceUtils.isRtl(this.getContext());
      // The previous decoration is removed before the new one is added; without this, decorations
      // would stack on each rebuild and the offsets would add up.
      if (this.itemDecoration != null) {
         this.recyclerView.removeItemDecoration(this.itemDecoration);
      }

      this.itemDecoration = this.createItemDecoration(this.spanCount, this.spacing, isRtl);
      this.recyclerView.addItemDecoration(this.itemDecoration);
   }

   @Override
   public void onCardViewClick(int viewType, View parent) {
      super.onCardViewClick(viewType, parent);
      // Computed before updateLayoutManager, which passes it on to the decoration in pixels.
      this.spacing = DisplayUtils.dpToPx(this.getContext(), 11.0F);
      this.recyclerView = (RecyclerView)parent.findViewById(R.id.pv);
      this.addScrollListener(this.recyclerView);
      this.scrollHelper = new RecyclerViewVisibilityHandler(this.recyclerView);
      this.updateLayoutManager();
      this.adapter = new CommonMixedAdapter(this.getFragment(), parent.getContext(), this.positionSource, this.getActionListener());
      this.recyclerView.setAdapter(this.adapter);
   }

   @Override
   public void onCardSelected(Card card) {
      super.onCardSelected(card);
      // Example: a holder last built with 1 column receiving annotation 3 sets spanCount to 3 and
      // rebuilds, and a later card with 3 reuses that layout. A card without the annotation yields
      // 1.
      int annotation = CardUtils.getIntAnnotationOrDefault(card, 20001, 1);
      if (annotation != this.spanCount) {
         this.spanCount = annotation;
         this.updateLayoutManager();
      }

      this.adapter.replaceCards(card.subcard);
   }

   private void addScrollListener(RecyclerView rv) {
      rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Visibility is checked once scrolling stops. Any other state cancels a pending check.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
               GroupGridCardViewHolder.this.scrollHelper.schedule();
            } else {
               GroupGridCardViewHolder.this.scrollHelper.cancel();
            }

         }

         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
         }
      });
   }

   /**
    * Overridable factory that receives the current span count, the spacing in pixels and the RTL
    * flag, and is called on every layout rebuild.
    */
   protected SpacesItemDecoration createItemDecoration(int spanCount, int spacing, boolean rtl) {
      return new SpacesItemDecoration(spanCount, spacing, false, true, rtl);
   }
}
