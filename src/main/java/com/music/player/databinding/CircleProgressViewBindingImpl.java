/*
 * Concrete binding for the circular progress widget, whose layout has several root views. The
 * constructor therefore takes an array of roots, maps five views from it and tags every root.
 * There are no variables, so executeBindings only clears the flags.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.media.R;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.RoundProgressBar;

public class CircleProgressViewBindingImpl extends CircleProgressViewBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // R here is the media library's resource class, so this is a library id, while the next line
    // names the app's own id in full; together they place the label at index 3 and the percent
    // text at index 4.
    sViewsWithIds.put(R.id.text, 3);
    sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.a_a, 4);
  }

  private long mDirtyFlags = -1L;

  // 布局有多个根视图,按数组绑定
  public CircleProgressViewBindingImpl(
      @Nullable DataBindingComponent component, @NonNull View[] views
  ) {
    this(component, views, mapBindings(component, views, 5, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private CircleProgressViewBindingImpl(
      DataBindingComponent component, View[] views, Object[] bindings
  ) {
    // The first root view becomes the binding's main view; bindings 0 to 2 are the progress bar,
    // container and icon, found by tag.
    super(component, views[0], 0
        , (RoundProgressBar) bindings[0]
        , (LPImageView) bindings[2]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[4]
    );
    this.progressBar.setTag(null);
    this.imageView.setTag(null);
    this.container.setTag(null);
    setRootTag(views);
    invalidateAll();
  }

}
