package com.brarofen.feedback.widget;

import android.view.View;
import android.text.style.URLSpan;

import androidx.annotation.NonNull;

/**
 * A link span that first asks its listener; the link opens as usual only when the listener does
 * not handle it (for example an article link opened inside the help center).
 */
public class InterceptURLSpan extends URLSpan {

  /** Returns true when it handled the click. */
  public interface LinkClickListener {
    boolean onLinkClick(View widget, String url);
  }

  private LinkClickListener linkClickListener;

  public InterceptURLSpan(String url) {
    super(url);
  }

  public void setLinkClickListener(LinkClickListener listener) {
    linkClickListener = listener;
  }

  @Override
  public void onClick(@NonNull View widget) {
    String url = getURL();
    if (linkClickListener != null && url != null && linkClickListener.onLinkClick(widget, url)) {
      return;
    }
    super.onClick(widget);
  }
}
