/*
 * Holds the notification dialog's message text and its positive and negative buttons, and creates
 * or attaches the binding for the dialog layout. The three-argument inflate and the one-argument
 * inflate forward to the four-argument form with the default component. bind returns the binding
 * of a view already inflated from the same layout. The three final fields are filled once by the
 * constructor, in the order NotificationDialogLayoutBindingImpl passes its tagged views.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

/**
 * The notification permission dialog: a message and a positive and a negative button.
 */
public abstract class NotificationDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.music.player.module.base.widget.LPTextView firstTextView;

  @NonNull
  public final com.music.player.module.base.widget.LPTextView tvPositive;

  @NonNull
  public final com.music.player.module.base.widget.LPTextView tvNegative;

  protected NotificationDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.music.player.module.base.widget.LPTextView firstTextView,
      com.music.player.module.base.widget.LPTextView tvPositive,
      com.music.player.module.base.widget.LPTextView tvNegative) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTextView = firstTextView;
    this.tvPositive = tvPositive;
    this.tvNegative = tvNegative;
  }

  @NonNull
  public static NotificationDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotificationDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the dialog layout and returns its binding cast to this type. With attachToRoot true
    // the dialog view is added to root straight away.
    return ViewDataBinding.<NotificationDialogLayoutBinding>inflateInternal(inflater, R.layout.notification_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller decides where the returned root goes, and the root's
    // layout parameters are not resolved here.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static NotificationDialogLayoutBinding bind(@NonNull View view) {
    // Uses the default component. The view must come from the dialog layout, or the lookup by
    // layout id does not match it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (NotificationDialogLayoutBinding) bind(component, view, R.layout.notification_dialog_layout);
  }
}
