/*
 * Abstract binding for one recommended-app item: a root layout, an icon image and a name text,
 * with a RecommendAppInfo and a click listener as bindable variables. Unlike the dialog bindings,
 * its inflate overloads take a parent ViewGroup and attachToRoot. This lets the item be inflated
 * with its parent's layout params and optionally added to that parent.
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

import com.music.player.data.RecommendAppInfo;
import com.music.player.module.base.widget.LPConstraintLayout;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class DiscoverItemBinding extends ViewDataBinding {
  @NonNull
  public final LPConstraintLayout rootLayout;

  @NonNull
  public final LPImageView iconImage;

  @NonNull
  public final LPTextView nameText;

  /**
   * Set through setAppInfo; the subclass shows its name in nameText.
   */
  @Bindable
  protected RecommendAppInfo mAppInfo;

  @Bindable
  protected View.OnClickListener mClickListener;

  protected DiscoverItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LPConstraintLayout rootLayout, LPImageView iconImage, LPTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.nameText = nameText;
  }

  public abstract void setAppInfo(@Nullable RecommendAppInfo appInfo);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static DiscoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DiscoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.el against the given parent; when attachToRoot is true the root is also
    // added to that parent.
    return ViewDataBinding.<DiscoverItemBinding>inflateInternal(inflater, R.layout.el, root, attachToRoot, component);
  }
  public RecommendAppInfo getAppInfo() { return mAppInfo; }
  public View.OnClickListener getClickListener() { return mClickListener; }
}
