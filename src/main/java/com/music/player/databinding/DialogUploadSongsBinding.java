/*
 * Abstract binding for the upload-songs dialog layout. It exposes a close image, cancel and title
 * texts, a message text and an upload button, plus separate bindable listeners for upload and
 * cancel. The concrete subclass wires each listener to its view when bindings run. Both inflate
 * overloads inflate R.layout.ek with no parent.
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
import com.music.player.module.base.widget.shape.RoundTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class DialogUploadSongsBinding extends ViewDataBinding {
  @NonNull
  public final LPImageView closeImage;

  @NonNull
  public final LPTextView cancelText;

  @NonNull
  public final LPTextView titleText;

  @NonNull
  public final LPTextView messageText;

  @NonNull
  public final RoundTextView uploadButton;

  /**
   * Set through setUploadClickListener; the subclass gives it to uploadButton.
   */
  @Bindable
  protected View.OnClickListener mUploadClickListener;

  /**
   * Set through setCancelClickListener; the subclass gives it to cancelText.
   */
  @Bindable
  protected View.OnClickListener mCancelClickListener;

  protected DialogUploadSongsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LPImageView closeImage, LPTextView cancelText, LPTextView titleText, LPTextView messageText,
      RoundTextView uploadButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.cancelText = cancelText;
    this.titleText = titleText;
    this.messageText = messageText;
    this.uploadButton = uploadButton;
  }

  public abstract void setUploadClickListener(@Nullable View.OnClickListener uploadClickListener);

  public abstract void setCancelClickListener(@Nullable View.OnClickListener cancelClickListener);

  @NonNull
  public static DialogUploadSongsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUploadSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must attach the returned root.
    return ViewDataBinding.<DialogUploadSongsBinding>inflateInternal(inflater, R.layout.ek, null, false, component);
  }
  public View.OnClickListener getUploadClickListener() { return mUploadClickListener; }
  public View.OnClickListener getCancelClickListener() { return mCancelClickListener; }
}
