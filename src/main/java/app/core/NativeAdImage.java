/*
 * Takes a one-time snapshot of a NativeImageSource's drawable, URI, scale, width and height, then
 * serves these values from plain getters.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

public final class NativeAdImage extends BaseNativeImage {

    private final Drawable drawable;
    private final double scale;

    private final Uri uri;
    private final int width;
    private final int height;
    private final NativeImageSource delegate;

    public NativeAdImage(NativeImageSource mediatedNativeAdImage) {
        delegate = mediatedNativeAdImage;
        Drawable d = null;
        // Each property is read in its own try block. A RemoteException on one property is logged
        // and leaves that value at its default, while the other reads still run. The defaults are
        // a null drawable, a null URI, scale 1.0 and width or height -1.
        try {
            ObjectHandle wrapper = mediatedNativeAdImage.getDrawableWrapper();
            // A null wrapper leaves the drawable null without calling WrapperUtils.unwrap.
            if (wrapper != null) {
                d = (Drawable) WrapperUtils.unwrap(wrapper);
            }
        } catch (RemoteException e) {
            AdLog.logErrorWithException("", e);
        }
        drawable = d;
        Uri u = null;
        try {
            u = mediatedNativeAdImage.getImageUri();
        } catch (RemoteException e) {
            AdLog.logErrorWithException("", e);
        }
        uri = u;
        double s = 1.0;
        try {
            s = mediatedNativeAdImage.getImageScale();
        } catch (RemoteException e) {
            AdLog.logErrorWithException("", e);
        }
        scale = s;
        int w = -1;
        try {
            w = mediatedNativeAdImage.getImageWidth();
        } catch (RemoteException e) {
            AdLog.logErrorWithException("", e);
        }
        width = w;
        int h = -1;
        try {
            h = mediatedNativeAdImage.getImageHeight();
        } catch (RemoteException e) {
            AdLog.logErrorWithException("", e);
        }
        height = h;
    }

    @Override
    public final Drawable getDrawable() {
        return drawable;
    }

    @Override
    public final double getScale() {
        return scale;
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final int getWidth() {
        return width;
    }
}
