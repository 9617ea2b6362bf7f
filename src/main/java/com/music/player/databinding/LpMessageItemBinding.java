/*
 * Base type for a message list item. It holds the cover image, icon, and title, artist, time and
 * info text views, plus two bindable values: the LPMessage shown and a click listener. The static
 * inflate methods create the item from layout R.layout.k5 and return it as this type. A subclass
 * implements the setters that store the values and apply them to the views.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.message.data.LPMessage;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class LpMessageItemBinding extends ViewDataBinding {
  @NonNull
  public final LPImageView coverImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LPTextView titleText;

  @NonNull
  public final LPTextView artistText;

  @NonNull
  public final LPTextView timeText;

  @NonNull
  public final LPTextView infoText;

  /**
   * Either value may be null until the caller sets it; the getters return the current reference.
   */
  @Bindable
  protected LPMessage message;

  @Bindable
  protected View.OnClickListener clickListener;

  protected LpMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LPImageView coverImage, AppCompatImageView iconImage, LPTextView titleText,
      LPTextView artistText, LPTextView timeText, LPTextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.artistText = artistText;
    this.timeText = timeText;
    this.infoText = infoText;
  }

  @Nullable
  public LPMessage getMessage() {
    return message;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Implementations store the message and schedule the item's views to be refreshed from it.
   */
  public abstract void setMessage(@Nullable LPMessage message);

  @NonNull
  public static LpMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. If attachToRoot is true, the inflated item is added
    // to root as well as returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LpMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.k5 under the given parent and returns its binding; the
    // cast narrows the result to this type.
    return (LpMessageItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.k5, root, attachToRoot, component);
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }
}
