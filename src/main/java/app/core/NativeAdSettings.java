/*
 * Declares read-only native ad configuration: legacy and current option objects, an extras map,
 * and flags for whether ads are requested and whether image URLs are returned.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Map;

@Deprecated
public interface NativeAdSettings extends AdOptionsBase {
    @Deprecated
    @NonNull
    com.google.android.gms.ads.formats.NativeAdOptions getDeprecatedOptions();

    @NonNull
    Map getExtras();

    @NonNull
    NativeAdOptions getNativeAdOptions();

    boolean isAdRequestEnabled();

    boolean shouldReturnUrlsForImages();
}
