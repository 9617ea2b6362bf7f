/*
 * Passes RecyclerView gestures from ItemTouchHelper to a TouchAdapter. Vertical drags report the
 * source and target adapter positions to onItemMove, and horizontal swipes report the swiped
 * position to onItemSwiped.
 */
package com.music.player.gui.helpers;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.core.TouchAdapter;

/**
 * Forwards ItemTouchHelper drag and swipe gestures to the TouchAdapter.
 */
public class SwipeDragItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Stays null with the no-argument constructor, so onMove and onSwiped need an instance built
     * with a listener.
     */
    private TouchAdapter listener;

    public SwipeDragItemTouchHelperCallback() {
    }

    public SwipeDragItemTouchHelperCallback(TouchAdapter listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Drags are allowed only up and down, and swipes only toward start or end, for every view
        // holder.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move was accepted, so it keeps tracking
        // the drag from the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }
}
