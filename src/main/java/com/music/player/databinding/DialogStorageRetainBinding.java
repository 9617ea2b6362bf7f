/*
 * Abstract binding for a dialog layout that holds a retain button, an image and a text view, plus
 * one bindable click listener. The concrete subclass decides which view gets the listener and how
 * rebinding works. Both inflate overloads inflate R.layout.eh with no parent, so the caller must
 * attach the root view itself.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.shape.RoundButton;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class DialogStorageRetainBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton retainButton;

  @NonNull
  public final LPImageView imageView;

  @NonNull
  public final LPTextView textView;

  /**
   * Written only through the subclass setter and read through getClickListener.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected DialogStorageRetainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton retainButton, LPImageView imageView, LPTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retainButton = retainButton;
    this.imageView = imageView;
    this.textView = textView;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static DialogStorageRetainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogStorageRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a root view that is not attached to anything.
    return ViewDataBinding.<DialogStorageRetainBinding>inflateInternal(inflater, R.layout.eh, null, false, component);
  }
  public View.OnClickListener getClickListener() { return mClickListener; }
}
