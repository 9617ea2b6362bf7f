/*
 * Frame that fills itself with the feedback search layout when it is built. The shorter
 * constructors chain to the three-argument one, so each path inflates exactly once.
 */
package com.brarofen.feedback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.brarofen.feedback.R;

/**
 * Search box inflated from the feedback search layout.
 */
public class SearchEditView extends FrameLayout {

  public SearchEditView(Context context) {
    this(context, null);
  }

  public SearchEditView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SearchEditView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflateView();
  }

  private void inflateView() {
    // Passing true attaches the inflated views directly as children of this frame.
    LayoutInflater.from(getContext()).inflate(R.layout.action_bar_feedback_search_view, this, true);
  }
}
