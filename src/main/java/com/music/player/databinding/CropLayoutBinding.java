/*
 * Base data-binding class for an image-crop layout made of a crop image view and an overlay view,
 * with no bindable variables. Callers obtain it from inflate, which goes through the data-binding
 * library to build the generated binding for the layout. They then reach the two views through the
 * public fields or through getViewCrop and getViewOverlay, which return the same instances.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.crop.CropImageView;
import com.music.player.module.base.widget.crop.OverlayView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class CropLayoutBinding extends ViewDataBinding {

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final OverlayView overlayView;

  protected CropLayoutBinding(
      Object component,
      View view,
      int fieldCount,
      CropImageView cropImageView,
      OverlayView overlayView
  ) {
    super(component, view, fieldCount);
    this.cropImageView = cropImageView;
    this.overlayView = overlayView;
  }

  @NonNull
  public static CropLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CropLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the crop layout resource and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<CropLayoutBinding>inflateInternal(inflater,
        R.layout.d5, root, attachToRoot, component);
  }
  public CropImageView getViewCrop() { return cropImageView; }
  public OverlayView getViewOverlay() { return overlayView; }
}
