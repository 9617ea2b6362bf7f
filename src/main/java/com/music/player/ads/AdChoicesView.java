/*
 * Frame layout showing the ad-choices icon and opening a stored click URL when the view is tapped.
 * init inflates the layout, finds the image and installs the internal listener, which is the only
 * listener the overridden setOnClickListener accepts.
 */
package com.music.player.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.player.ads_dywx.R;

import app.core.AdViewFactory2;

public class AdChoicesView extends FrameLayout {

  private String clickUrl;
  private ImageView adChoicesImage;

  /**
   * Opens the URL only when the tap came from this view itself and a URL has been set; with a null
   * or empty URL the tap does nothing.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v == AdChoicesView.this && !TextUtils.isEmpty(clickUrl)) {
        AdViewFactory2.openUrl(getContext(), clickUrl, false);
      }
    }
  };

  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.ad_choices, this, true);
    adChoicesImage = findViewById(R.id.iv_adchoices_image);
    setOnClickListener(clickListener);
  }

  /**
   * A null drawable hides the image; the method does nothing if the image view was not found in
   * the inflated layout.
   */
  public void setAdChoicesImage(Drawable drawable) {
    if (adChoicesImage == null) {
      return;
    }
    if (drawable == null) {
      adChoicesImage.setVisibility(View.GONE);
    } else {
      adChoicesImage.setImageDrawable(drawable);
      adChoicesImage.setVisibility(View.VISIBLE);
    }
  }

  // Only the view's own listener may be installed.
  @Override
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    // Passing null is ignored too, so the click behavior cannot be cleared from outside.
    if (listener != clickListener) {
      return;
    }
    super.setOnClickListener(listener);
  }

  /**
   * Delegates to the two-argument constructor so init runs exactly once.
   */
  public AdChoicesView(@NonNull Context context) {
    this(context, null);
  }

  public AdChoicesView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public void setClickUrl(String clickUrl) {
    this.clickUrl = clickUrl;
  }
}
