/*
 * A ConstraintLayout that checks, on each draw, whether the image in its child with id
 * nativeAdCover has changed. When it has, the layout calls the onDrawableChanged hook, sets the
 * image's vertical bias from its aspect and turns off its fading edge. On its first draw it also
 * paints its parent view black, once. All of this depends on init clearing the will-not-draw flag.
 */
package com.music.player.ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.music.player.ads_dywx.R;

public class AdBackgroundConstraintLayout extends ConstraintLayout {
  private boolean backgroundSet = false;
  protected ImageView imageView;
  protected Drawable lastDrawable;

  public AdBackgroundConstraintLayout(Context context) {
    this(context, null);
  }

  public AdBackgroundConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The child is looked up on attach, so onDraw skips the image checks until then, and whenever
    // no such child exists.
    imageView = findViewById(R.id.nativeAdCover);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (imageView != null) {
      Drawable curDrawable = imageView.getDrawable();
      // This is a reference comparison: a drawable replaced by a new object, or cleared to null,
      // triggers the update once.
      if (lastDrawable != curDrawable) {
        lastDrawable = curDrawable;
        onDrawableChanged();
        adjustVerticalBias(imageView);
        hideFadingEdge(imageView);
      }
    }
    // The flag is set even when the parent is not a View, so the check runs on the first draw
    // only.
    if (!backgroundSet) {
      ViewParent parent = getParent();
      if (parent instanceof View) {
        ((View) parent).setBackgroundColor(Color.BLACK);
      }
      backgroundSet = true;
    }
  }

  protected void hideFadingEdge(View view) {
    if (view instanceof AdNoAnimFadeImageView) {
      AdNoAnimFadeImageView imageView = (AdNoAnimFadeImageView) view;
      imageView.setVerticalFadingEdgeEnabled(false);
    }
  }

  protected void adjustVerticalBias(View view) {
    // The view must be a direct child of a ConstraintLayout, or this cast fails.
    LayoutParams lp = (LayoutParams) view.getLayoutParams();
    // Tall images are pinned to the top and others sit 30% down; e.g. a 100x140 view gives 1.4, so
    // the bias is 0.
    lp.verticalBias = isTallAspect(view) ? 0 : 0.3f;
    view.setLayoutParams(lp);
  }

  protected void onDrawableChanged() {
  }

  protected void init() {
    // Without this, a ViewGroup skips onDraw and none of the checks above would run.
    setWillNotDraw(false);
  }

  protected boolean isTallAspect(View view) {
    // A zero width returns false, which also avoids dividing by zero.
    return view.getWidth() != 0 && (view.getHeight() / (double) view.getWidth() >= 1.3d);
  }
}
