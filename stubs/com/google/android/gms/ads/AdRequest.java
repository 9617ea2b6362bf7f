// Stand-in for the Google Mobile Ads SDK's AdRequest (not rebuilt): the placeholder ads need nothing
// from the request, so it only carries the error code loads report with.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
