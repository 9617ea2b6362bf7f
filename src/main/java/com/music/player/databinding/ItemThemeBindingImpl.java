/*
 * Applies a theme and two click listeners to a theme tile, tracking four dirty bits so each pass
 * touches only the affected views. Each setter stores its value, sets its bit under the lock,
 * notifies observers and requests a rebind. executeBindings takes and clears the mask, then runs
 * three separately masked steps. These set the action image's listener, pass the theme to the
 * cover, check icon and badge, and set the root's listener.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.shape.RoundView;
import com.music.v4.gui.model.ThemeModel;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.ThemeBindingAdapter;

public class ItemThemeBindingImpl extends ItemThemeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Two untagged views are found by id and placed in slots 4 and 5, which become the round view
    // and the cover.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.a5f, 4);
    sViewsWithIds.put(R.id.j2, 5);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // bit 0: theme, bit 1: root listener, bit 2: item listener, bit 3: rebind everything
  private long dirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      if (32 == variableId) {
      setTheme((ThemeModel) variable);
    }
    else if (10 == variableId) {
      setRootClickListener((View.OnClickListener) variable);
    }
    else if (9 == variableId) {
      setItemClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setTheme(@Nullable ThemeModel theme) {
    this.theme = theme;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  public void setRootClickListener(@Nullable View.OnClickListener rootClickListener) {
    this.rootClickListener = rootClickListener;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setItemClickListener(@Nullable View.OnClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  public ItemThemeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Six slots: 0 is the root, 1 the badge, 2 the check icon, 3 the action image, 4 the round
      // view and 5 the cover. Only the tagged views have their tags cleared below.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemThemeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
              , (LPImageView) bindings[5]
              , (LPImageView) bindings[3]
              , (AppCompatImageView) bindings[2]
              , (RoundView) bindings[4]
              , (AppCompatImageView) bindings[1]
              );
      this.actionImage.setTag(null);
      this.checkIcon.setTag(null);
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.badge.setTag(null);
    setRootTag(root);
    // Sets only bit 3, replacing the initial -1, so the first pass runs all three steps.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing together under the lock means a setter that runs mid-pass marks a fresh
    // pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ThemeModel theme = this.theme;
    android.view.View.OnClickListener rootClickListener = this.rootClickListener;
    android.view.View.OnClickListener itemClickListener = this.itemClickListener;

    // Mask 0xc is the item-listener bit or the full-rebind bit.
    if ((dirtyFlags & 0xcL) != 0) {

            this.actionImage.setOnClickListener(itemClickListener);
    }
    // Mask 0x9 is the theme bit or the full-rebind bit, and the theme goes to the adapters as it
    // is, even when null. Example: setTheme followed by setRootClickListener gives flags of 0x3.
    // That passes 0x9 and 0xa but not 0xc, so the action image keeps its listener.
    if ((dirtyFlags & 0x9L) != 0) {

            ThemeBindingAdapter.bindIcon(this.cover, theme);
            ThemeBindingAdapter.bindCheckIcon(this.checkIcon, theme);
            ThemeBindingAdapter.bindBadge(this.badge, theme);
    }
    // Mask 0xa is the root-listener bit or the full-rebind bit; this listener covers the whole
    // tile.
    if ((dirtyFlags & 0xaL) != 0) {

            this.rootLayout.setOnClickListener(rootClickListener);
    }
  }

}
