/*
 * Inflates a fixed layout of two text views and a rating bar. bindAdData hands the visible text
 * views and, when the ad has a rating, the rating bar to a native ad view holder as store, price
 * and star-rating views. The layout's own visibility follows the rating bar alone, and it is
 * hidden when the ad data is null.
 */
package com.music.player.feature.ads.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.NativeAdData;
import app.core.NativeAdViewHolder;
import app.core.RequestSender;

public class AdStoreInfoRelativeLayout extends RelativeLayout implements RequestSender {

    private TextView titleView;
    private TextView bodyView;
    private AppCompatRatingBar ratingBar;

    public AdStoreInfoRelativeLayout(Context context) {
        this(context, null);
    }

    public AdStoreInfoRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the child views exist before any bindAdData
     * call.
     */
    public AdStoreInfoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.b_, this);
        titleView = findViewById(R.id.z8);
        bodyView = findViewById(R.id.z7);
        ratingBar = findViewById(R.id.z9);
    }



    @Override
    public void bindAdData(final String adPos, final NativeAdData nativeAdData, NativeAdViewHolder viewHolder) {
        if (nativeAdData == null) {
            setVisibility(GONE);
            return;
        }

        // Only text views that are already visible are registered; this method sets no text on
        // them.
        if (titleView.getVisibility() == View.VISIBLE) {
            viewHolder.setStoreView2(titleView);
        }

        if (bodyView.getVisibility() == View.VISIBLE) {
            viewHolder.setPriceView2(bodyView);
        }

        Double starRating = nativeAdData.getStarRating();
        if (starRating != null) {
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setRating(starRating.floatValue());
            viewHolder.setStarRatingView2(ratingBar);
        } else {
            ratingBar.setVisibility(GONE);
        }

        // The title and body views do not affect this check, so an ad without a rating hides the
        // whole layout even when those text views are visible.
        if (isViewVisible(ratingBar)) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

}
