// Stand-in for the Google Mobile Ads SDK's NativeAdView (not rebuilt): the frame a native ad is shown
// in. The asset views registered on it report clicks; setNativeAd reports the impression once the
// view is on screen, as the SDK does: after the view came on screen, not while it is being added.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private MediaView mediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    private void register(View view) {
        if (view != null) {
            view.setOnClickListener(v -> {
                if (nativeAd != null) {
                    nativeAd.onClicked();
                }
            });
        }
    }

    public void setHeadlineView(View view) {
        register(view);
    }

    public void setBodyView(View view) {
        register(view);
    }

    public void setCallToActionView(View view) {
        register(view);
    }

    public void setIconView(View view) {
        register(view);
    }

    public void setAdvertiserView(View view) {
        register(view);
    }

    public void setImageView(View view) {
        register(view);
    }

    public void setPriceView(View view) {
        register(view);
    }

    public void setStarRatingView(View view) {
        register(view);
    }

    public void setStoreView(View view) {
        register(view);
    }

    public void setMediaView(MediaView view) {
        register(view);
        mediaView = view;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (mediaView != null && ad != null) {
            mediaView.setMediaContent(ad.getMediaContent());
        }
        if (isAttachedToWindow() && ad != null) {
            post(ad::onShown);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) {
            post(nativeAd::onShown);
        }
    }
}
