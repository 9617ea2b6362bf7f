/*
 * A thin subclass of FixedAspectRatioFrameLayout that adds no behavior; the one-argument
 * constructor passes null attributes through to the two-argument one.
 */
package com.music.player.ads.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatix.exoplayer.util.FixedAspectRatioFrameLayout;

public class AdFullContainer extends FixedAspectRatioFrameLayout {
  public AdFullContainer(@NonNull Context context) {
    this(context, null);
  }

  public AdFullContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}
