package app.core;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * An image asset of a native ad (its icon or a picture): a drawable when one is already loaded,
 * otherwise the address to load it from, and the scale it was made for.
 */
public class AdImage {
    private final Drawable drawable;
    private final String url;
    private final double scale;

    public AdImage(Drawable drawable, String url, double scale) {
        this.drawable = drawable;
        this.url = url;
        this.scale = scale;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /** The image address as a Uri; null when the ad gave none. */
    public Uri getUri() {
        return url == null ? null : Uri.parse(url);
    }

    public String getUrl() {
        return url;
    }

    public double getScale() {
        return scale;
    }
}
