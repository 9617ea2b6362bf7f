/*
 * Abstract base for a crop screen layout; it holds the crop area and toolbar views and declares no
 * bindable variables.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.crop.CropLayout;

public abstract class ImageCropFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CropLayout cropLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the two views a subclass passes in and hands the field count to the base unchanged.
   */
  protected ImageCropFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropLayout cropLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropLayout = cropLayout;
    this.toolbar = toolbar;
  }
}
