/*
 * An AppCompatImageView with a fading edge of fixed length on every side, where the top edge can
 * be switched off at runtime.
 */
package com.music.player.ads.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.core.DisplayUtils;

public class AdNoAnimFadeImageView extends AppCompatImageView {
  private int fadingEdgeLength = 0;
  private boolean topFadingEdgeEnabled = true;

  public AdNoAnimFadeImageView(Context context) {
    this(context, null);
  }

  public AdNoAnimFadeImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    // 24 * 4 / 3f is 32 dp, converted to pixels for the current display.
    fadingEdgeLength = DisplayUtils.dpToPx(context, 24 * 4 / 3f);
    setFadingEdgeLength(fadingEdgeLength);
    setVerticalFadingEdgeEnabled(true);
  }

  public void setEnableTopFadingEdge(boolean enabled) {
    topFadingEdgeEnabled = enabled;
    // postInvalidate can be called from any thread and redraws with the new top edge.
    postInvalidate();
  }

  @Override protected float getTopFadingEdgeStrength() {
    // Returning 0 hides the top edge; the other three sides always return the full length.
    return topFadingEdgeEnabled ? fadingEdgeLength : 0;
  }

  @Override protected float getBottomFadingEdgeStrength() {
    return fadingEdgeLength;
  }

  @Override protected float getLeftFadingEdgeStrength() {
    return fadingEdgeLength;
  }

  @Override protected float getRightFadingEdgeStrength() {
    return fadingEdgeLength;
  }
}
