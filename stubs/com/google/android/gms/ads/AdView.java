// Stand-in for the Google Mobile Ads SDK's banner AdView (not rebuilt): loadAd fills the view with a
// plain placeholder (the text "Ad") and reports onAdLoaded, then onAdImpression once it is on screen;
// a click reports onAdClicked and onAdOpened.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the SDK, loadAd ignores the request and never fails for lack of fill; it fails only when
 * the size or unit id is missing, reporting onAdFailedToLoad on the main thread. Each load fires
 * one impression, at once if attached, else on the next attach.
 */
public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoController videoController = new VideoController();
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;
    private ResponseInfo responseInfo;
    private boolean loading;
    private boolean impressionPending;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        loading = true;
        handler.post(() -> {
            loading = false;
            if (destroyed) {
                return;
            }
            if (adSize == null || adUnitId == null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                            "The ad size and ad unit ID must be set before loadAd is called.", "com.google.android.gms.ads"));
                }
                return;
            }
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            placeholder.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            });
            addView(placeholder, new LayoutParams(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext()), Gravity.CENTER));
            responseInfo = ResponseInfo.placeholder();
            impressionPending = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            if (isAttachedToWindow()) {
                reportImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (impressionPending && !destroyed) {
            impressionPending = false;
            if (adListener != null) {
                adListener.onAdImpression();
            }
        }
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
