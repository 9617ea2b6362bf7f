/*
 * Checks that the input AdWebView has a video view; if so it returns the FutureResult it was built
 * with, otherwise it throws zzekr with code 1.
 */
package app.core;

import com.google.android.gms.internal.ads.zzekr;

public final class VideoViewResolver implements BundleMapper {
    public final FutureResult result;

    public VideoViewResolver(FutureResult result) { this.result = result; }

    @Override
    public final FutureResult apply(Object obj) throws zzekr {
        FutureResult futureResult = result;
        // A null input passes this cast, while any non-null object that is not an AdWebView throws
        // ClassCastException.
        AdWebView videoView = (AdWebView) obj;
        if (videoView == null || videoView.getVideoView() == null) {
            throw new zzekr(1, "Retrieve video view in html5 ad response failed.");
        } else
            return futureResult;
    }
}
