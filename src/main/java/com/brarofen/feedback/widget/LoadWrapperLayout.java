package com.brarofen.feedback.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.core.Reloadable;

/**
 * Wraps a feedback page's content with a loading spinner and an error view; exactly one of the
 * three is shown. A tap on the error view asks the page to load again.
 */
public class LoadWrapperLayout extends FrameLayout {

  private final View contentView;
  private final View errorView;
  private final ProgressBar loadingView;

  private LoadWrapperLayout(Context context, View content, final Reloadable reloadable, View error) {
    super(context);
    contentView = content;
    errorView = error;
    loadingView = new ProgressBar(context);
    detach(content);
    detach(error);
    addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    if (error != null) {
      addView(error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      error.setOnClickListener(v -> {
        showLoading();
        reloadable.reload();
      });
    }
    addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    showContent();
  }

  /** The wrapper to return from onCreateView in place of content. */
  public static LoadWrapperLayout wrap(View content, Reloadable reloadable, View errorView) {
    return new LoadWrapperLayout(content.getContext(), content, reloadable, errorView);
  }

  private static void detach(View view) {
    if (view != null && view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }

  public void showLoading() {
    show(loadingView);
  }

  public void showContent() {
    show(contentView);
  }

  public void showError() {
    show(errorView);
  }

  private void show(View shown) {
    contentView.setVisibility(shown == contentView ? VISIBLE : INVISIBLE);
    loadingView.setVisibility(shown == loadingView ? VISIBLE : GONE);
    if (errorView != null) {
      errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
    }
  }
}
