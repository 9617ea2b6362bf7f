/*
 * Shows a card's subcards in a horizontally scrolling nested RecyclerView, with an optional cover
 * image loaded from string annotation 20007. onCardViewClick wires the views, adapter, layout
 * manager, a touch interceptor and a scroll listener. onCardSelected rebinds only when a different
 * card instance arrives: it loads the cover, submits the subcards and installs a fresh layout
 * manager. The nested touch interceptor keeps horizontal drags in the list, but hands mostly
 * vertical drags, and drags past either end, to the parent. The visibility handler is scheduled
 * after each layout and when scrolling goes idle, and cancelled while scrolling.
 */
package com.music.player.feature.card.view.viewholder;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.feature.card.view.list.CommonMixedAdapter;
import com.music.player.feature.card.view.list.IMixedListActionListener;
import com.music.player.feature.card.view.list.MixedViewHolder;
import com.music.player.module.base.util.ImageLoaderUtils;
import com.music.player.proto.Card;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.List;

import app.core.CardUtils;
import app.core.DeviceUtils2;
import app.core.RecyclerViewVisibilityHandler;
import music.download.free.muiscplayer.offline.mp3player.R;

public class HorizontalSlidingCardViewHolder extends MixedViewHolder {
   /**
    * Upper bound on the subcards handed to the adapter; with this initial value no list is
    * truncated.
    */
   private int maxItems = Integer.MAX_VALUE;
   private RecyclerView recyclerView;
   private CommonMixedAdapter adapter;
   private boolean initialized = false;
   private ImageView coverImage;
   /**
    * Card from the last rebind; getCard returns it, and onCardSelected compares against it to skip
    * repeated binds.
    */
   private Card boundCard;
   private RecyclerViewVisibilityHandler scrollHelper;

   public HorizontalSlidingCardViewHolder(RxFragment fragment, View parentView, IMixedListActionListener listener) {
      super(fragment, parentView, listener);
   }

   private void updateLayoutManager() {
      // A new layout manager is created on every call; its layout callback reads scrollHelper, so
      // that field must already be set.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext()) {
         @Override
         public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            HorizontalSlidingCardViewHolder.this.scrollHelper.schedule();
         }
      };

      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      this.recyclerView.setLayoutManager(layoutManager);
   }

   @Override
   public void onCardViewClick(int viewType, View parent) {
      this.coverImage = (ImageView)parent.findViewById(R.id.dp);
      this.recyclerView = (RecyclerView)parent.findViewById(R.id.qm);
      // Created before updateLayoutManager runs, because the layout callback schedules it.
      this.scrollHelper = new RecyclerViewVisibilityHandler(this.recyclerView);
      this.initialized = false;
      this.adapter = new CommonMixedAdapter(this.getFragment(), parent.getContext(), this.positionSource, this.getActionListener());
      this.updateLayoutManager();
      this.recyclerView.setAdapter(this.adapter);
      // With nested scrolling off, the inner list does not dispatch its scrolls to an enclosing
      // nested-scrolling parent.
      this.recyclerView.setNestedScrollingEnabled(false);
      this.recyclerView.addOnItemTouchListener(new HorizontalSlidingCardViewHolder.HorizontalTouchInterceptor(this.recyclerView));
      this.addScrollListener(this.recyclerView);
   }

   @Override
   public void onCardSelected(Card card) {
      if(card != null) {
         // Identity check: binding the same Card object again does nothing, so the cover reload
         // and the list rebuild are skipped.
         if (this.boundCard != card) {
            this.boundCard = card;
            if (this.coverImage != null) {
               String annotation = CardUtils.getStringAnnotation(card, 20007);
               // A missing or empty URL clears the image, so a reused holder does not keep an
               // earlier cover.
               if (TextUtils.isEmpty(annotation)) {
                  this.coverImage.setImageDrawable(null);
               } else {
                  ImageLoaderUtils.loadUrl(annotation, this.coverImage);
               }
            }

            this.submitSubcards(card.subcard);
            this.updateLayoutManager();
         }
      }
   }

   public void submitSubcards(List<Card> cards) {
      if(cards != null) {
         List<Card> tmpCards;
         // Example: with maxItems 5 and 8 subcards, only the first 5 reach the adapter, as a
         // subList view of the original list. A null list leaves the adapter untouched.
         if (cards.size() > this.maxItems) {
            tmpCards = cards.subList(0, this.maxItems);
         } else {
            tmpCards = cards;
         }

         this.adapter.replaceCards(tmpCards);
      }
   }

   private void addScrollListener(RecyclerView rv) {
      rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
               HorizontalSlidingCardViewHolder.this.scrollHelper.schedule();
            } else {
               HorizontalSlidingCardViewHolder.this.scrollHelper.cancel();
            }

         }

         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
         }
      });
   }

   public CommonMixedAdapter getAdapter() {
      return this.adapter;
   }

   @Override
   public Card getCard() {
      return this.boundCard;
   }

   /**
    * Item touch listener that never consumes events, because onInterceptTouchEvent always returns
    * false; it only tells the parent whether it may intercept the gesture.
    */
   private static class HorizontalTouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {
      private final int touchSlop;
      private float downX;
      private float downY;
      private float deltaX;
      private float deltaY;
      private float absDeltaX;
      private float absDeltaY;
      private boolean isRtl = false;

      private HorizontalTouchInterceptor(RecyclerView rv) {
         // Slop and layout direction are read once, when the interceptor is created.
         this.touchSlop = ViewConfiguration.getTouchSlop();
         this.isRtl = DeviceUtils2.isRtl(rv.getContext());
      }

      @Override
      public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
         switch(e.getAction()) {
         // Control falls into default, which breaks.
         case MotionEvent.ACTION_DOWN:
            this.absDeltaY = 0.0F;
            this.absDeltaX = 0.0F;
            this.downX = e.getX();
            this.downY = e.getY();
            // On touch down the parent is barred from intercepting, so the list owns the gesture
            // until a move below releases it.
            rv.getParent().requestDisallowInterceptTouchEvent(true);
         default:
            break;
         // Deltas are measured from the down position, not from the previous move.
         case MotionEvent.ACTION_MOVE:
            float x = e.getX();
            float y = e.getY();
            this.deltaX = x - this.downX;
            this.absDeltaX = Math.abs(this.deltaX);
            this.deltaY = y - this.downY;
            this.absDeltaY = Math.abs(this.deltaY);
            // Vertical wins only when both axes exceed the slop and the vertical travel is larger.
            // Example: slop 8, dx 10 and dy 30 release the gesture to the parent.
            if (this.absDeltaX > (float)this.touchSlop && this.absDeltaY > (float)this.touchSlop && this.absDeltaX < this.absDeltaY) {
               // mostly vertical drag: let the parent take the gesture
               rv.getParent().requestDisallowInterceptTouchEvent(false);
            } else {
               // Direction values for canScrollHorizontally. In LTR a rightward finger drag needs
               // the content to scroll left, hence -1; RTL swaps both values and flips the sign of
               // deltaX.
               int rightDragDirection = this.isRtl ? 1 : -1;
               int leftDragDirection = this.isRtl ? -1 : 1;
               if(isRtl) {
                  this.deltaX = -this.deltaX;
               }

               // release the gesture to the parent once the list cannot scroll further in the drag direction
               if (this.deltaX > (float)this.touchSlop && !rv.canScrollHorizontally(rightDragDirection)) {
                  rv.getParent().requestDisallowInterceptTouchEvent(false);
               } else if (this.deltaX < (float)(-this.touchSlop) && !rv.canScrollHorizontally(leftDragDirection)) {
                  rv.getParent().requestDisallowInterceptTouchEvent(false);
               }
            }
         }

         return false;
      }

      @Override
      public void onTouchEvent(RecyclerView rv, MotionEvent e) {
      }

      @Override
      public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
      }
   }
}
