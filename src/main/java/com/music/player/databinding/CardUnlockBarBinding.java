package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPConstraintLayout;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.shape.RoundTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

/**
 * Base data-binding class for an unlock card bar with a root layout, a title and two buttons whose
 * click listeners are bindable. Callers create it through inflate, which resolves the concrete
 * binding for the layout. They then hand listeners to the abstract setters, which the subclass
 * implements to store the value and schedule a rebind; the getters return the last stored
 * listener.
 */
public abstract class CardUnlockBarBinding extends ViewDataBinding {

  @NonNull
  public final LPConstraintLayout rootLayout;

  @NonNull
  public final RoundTextView primaryButton;

  @NonNull
  public final LPTextView titleView;

  @NonNull
  public final RoundTextView secondaryButton;

  @Bindable
  protected View.OnClickListener secondaryClickListener;

  @Bindable
  protected View.OnClickListener primaryClickListener;

  protected CardUnlockBarBinding(
      Object component,
      View view,
      int fieldCount,
      LPConstraintLayout lpConstraintLayout,
      RoundTextView roundTextView,
      LPTextView textView,
      RoundTextView secondaryButton
  ) {
    super(component, view, fieldCount);
    this.rootLayout = lpConstraintLayout;
    this.primaryButton = roundTextView;
    this.titleView = textView;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public static CardUnlockBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardUnlockBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding generated for it,
    // attaching to root only when attachToRoot is true.
    return ViewDataBinding.<CardUnlockBarBinding>inflateInternal(inflater,
        R.layout.cn,
        root, attachToRoot, component);
  }


  /**
   * Implementations store the listener, which may be null to clear it, and request a rebind.
   */
  public abstract void setSecondaryClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setPrimaryClickListener(@Nullable View.OnClickListener clickListener);
  public View.OnClickListener getSecondaryClickListener() { return secondaryClickListener; }
  public View.OnClickListener getPrimaryClickListener() { return primaryClickListener; }
}
