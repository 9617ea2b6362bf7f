/*
 * Error panel that, each time it is made visible, checks connectivity and shows either the
 * no-network image and hint or the server-overload ones. Its two child views are looked up in
 * onFinishInflate, so setVisibility(VISIBLE) is only safe after inflation has finished.
 */
package com.brarofen.feedback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brarofen.feedback.R;

import app.core.NetworkUtils2;

public class CommonErrorView extends LinearLayout {

  private ImageView errorImage;
  private TextView  errorHint;

  public CommonErrorView(Context context) {
    super(context);
  }

  public CommonErrorView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public CommonErrorView(Context context,
                         @Nullable AttributeSet attrs,
                         int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void findViews() {
    errorImage = (ImageView) findViewById(R.id.img_error);
    errorHint = (TextView) findViewById(R.id.text_error_hint);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    findViews();
  }

  @Override
  public void setVisibility(int visibility) {
    // Other visibility values skip the connectivity check and keep the current content.
    if (visibility == VISIBLE) {
      boolean hasNetwork = NetworkUtils2.isNetworkConnected(getContext());
      if (!hasNetwork) {
        errorImage.setImageResource(R.drawable.icon_no_network);
        errorHint.setText(getContext().getText(R.string.network_check_tips));
      } else {
        errorImage.setImageResource(R.drawable.icon_service_overload);
        errorHint.setText(getContext().getText(R.string.server_overload_tips));
      }
    }
    super.setVisibility(visibility);
  }
}
