/*
 * Base data-binding class for a circular progress widget that exposes a progress bar, icon, label,
 * container and percent text, with no bindable variables. The static inflate methods build it from
 * its layout through the data-binding library, and getIcon returns the same image view as the
 * public field.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.RoundProgressBar;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class CircleProgressViewBinding extends ViewDataBinding {

  @NonNull
  public final RoundProgressBar progressBar;

  @NonNull
  public final LPImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView percentView;

  protected CircleProgressViewBinding(
      Object component,
      View view,
      int fieldCount,
      RoundProgressBar progressBar,
      LPImageView imageView,
      TextView textView,
      LinearLayout container,
      TextView percentView
  ) {
    // fieldCount is passed through unchanged; the implementation supplies 0 because nothing is
    // observed.
    super(component, view, fieldCount);
    this.progressBar = progressBar;
    this.imageView = imageView;
    this.textView = textView;
    this.container = container;
    this.percentView = percentView;
  }


  @NonNull
  public static CircleProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument inflate using the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CircleProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its generated binding, attaching to root
    // only when attachToRoot is true.
    return ViewDataBinding.<CircleProgressViewBinding>inflateInternal(inflater,
        R.layout.cr,
        root, attachToRoot, component);
  }
  public LPImageView getIcon() { return imageView; }
}
