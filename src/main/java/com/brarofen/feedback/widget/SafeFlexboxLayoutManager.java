package com.brarofen.feedback.widget;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * A FlexboxLayoutManager that survives the inconsistency RecyclerView reports when the data set
 * changes during a layout pass: the pass is dropped instead of crashing, and the next one lays the
 * items out.
 */
public class SafeFlexboxLayoutManager extends FlexboxLayoutManager {

  public SafeFlexboxLayoutManager(Context context) {
    super(context);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      e.printStackTrace();
    }
  }
}
