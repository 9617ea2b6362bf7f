package app.core;

import android.view.View;

public final class ViewHolderFactory2 implements Supplier2 {
  @Override
  public final Object get() {
    // Always throws; objects are built only through the static create.
    throw new UnsupportedOperationException();
  }

  public static AdViewHolder create(
      ViewHostDelegate viewHostDelegate,
      View view,
      AdWebView adWebView,
      AdSize2 adSizeParcel,
      int followers,
      boolean lite,
      boolean forceWrb,
      AdClosedReporter adClosedReporter) {
    // Arguments are passed to AdViewHolder unchanged and in the same order.
    return new AdViewHolder(
        viewHostDelegate,
        view,
        adWebView,
        adSizeParcel,
        followers,
        lite,
        forceWrb,
        adClosedReporter);
  }
}
