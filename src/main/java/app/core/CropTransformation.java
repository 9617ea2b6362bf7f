package app.core;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Crops a cover to fill its target, keeping the aspect ratio (Glide's centre crop).
 */
public class CropTransformation extends CenterCrop {
}
