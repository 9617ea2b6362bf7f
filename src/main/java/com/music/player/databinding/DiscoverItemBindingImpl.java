/*
 * Concrete binding for a recommended-app item. The click listener goes on the root layout, so the
 * whole item responds to clicks, and the RecommendAppInfo name fills nameText. Each setter sets
 * its own dirty bit. executeBindings reads the name only when the appInfo bit or the full-pass bit
 * is set, and it never binds iconImage.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

public class DiscoverItemBindingImpl extends DiscoverItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only the icon, slot 2, is found by id; slot 0 is the root and slot 1 is the tagged name text.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.i0, 2);
  }

  public DiscoverItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DiscoverItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // rootLayout is slot 0, which is the root view itself.
    super(bindingComponent, root, 0
        , (com.music.player.module.base.widget.LPConstraintLayout) bindings[0]
        , (com.music.player.module.base.widget.LPImageView) bindings[2]
        , (com.music.player.module.base.widget.LPTextView) bindings[1]
        );
    this.rootLayout.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 is in both masks, 0x5 and 0x6, so a full pass sets both the listener and the
        // name.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (10 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else if (26 == variableId) {
      setAppInfo((com.music.player.data.RecommendAppInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Override
  public void setAppInfo(@Nullable com.music.player.data.RecommendAppInfo AppInfo) {
    // A null appInfo is accepted and later shows as a null name.
    this.mAppInfo = AppInfo;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags;
      synchronized(this){
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      // localize variables for thread safety
      // clickListener
      android.view.View.OnClickListener clickListener = mClickListener;
      // appInfo
      com.music.player.data.RecommendAppInfo appInfo = mAppInfo;
      // appInfo != null
      boolean appInfoJavaLangObjectNull = false;
      // appInfo.name
      java.lang.String appInfoName = null;



      // Mask 0x6 is 0x2 | 0x4. When appInfo is null, appInfoName stays null and null is passed to
      // setText.
      if ((dirtyFlags & 0x6L) != 0) {



              // appInfo != null
              appInfoJavaLangObjectNull = (appInfo) != (null);
              if (appInfoJavaLangObjectNull) {


                  // read appInfo.name
                  appInfoName = appInfo.getName();
              }
      }
      // Mask 0x5 is 0x1 | 0x4. For example, after only setClickListener the dirty value is 0x1:
      // 0x1 & 0x5 is 1, so the root gets the listener, while 0x1 & 0x6 is 0, so the name is
      // neither read nor set again.
      if ((dirtyFlags & 0x5L) != 0) {

        this.rootLayout.setOnClickListener(clickListener);
      }
      if ((dirtyFlags & 0x6L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, appInfoName);
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  /* flag mapping
  flag 0 (0x1L): clickListener
  flag 1 (0x2L): appInfo
  flag 2 (0x4L): null
  flag mapping end*/
}
