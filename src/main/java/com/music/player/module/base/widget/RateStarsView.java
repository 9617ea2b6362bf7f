/*
 * A five-star rating picker built from a horizontal row of ImageViews, each showing a filled or an
 * empty drawable. selectedRate starts at 5 and decides how many leading stars are filled;
 * refreshStars redraws the row after each change. The view intercepts every touch and hit-tests
 * the point against each star's bounds. When the touched star gives a new rating, the view stores
 * it, notifies the optional OnRateSelectedListener and redraws.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

public class RateStarsView extends FrameLayout {
    @DrawableRes
    private final int filledStarRes = R.drawable.fm;
    @DrawableRes
    private final int emptyStarRes = R.drawable.fl;
    private int selectedRate = 5;
    private List<ImageView> starViews;
    private OnRateSelectedListener rateListener;

    private void initViews() {
        final LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        starViews = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(getContext());
            // Every star starts filled, and refreshStars then applies the current selectedRate.
            imageView.setImageResource(filledStarRes);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            linearLayout.addView(imageView);
            starViews.add(imageView);
        }
        addView(linearLayout);
        refreshStars();
    }

    private void refreshStars() {
        for (int i = 0; i < starViews.size(); i++) {
            ImageView starView = starViews.get(i);
            // Stars at indexes below selectedRate are filled: with rate 3, indexes 0 to 2 are
            // filled and 3 and 4 are empty.
            if (i <= selectedRate - 1) {
                starView.setImageResource(filledStarRes);
            } else {
                starView.setImageResource(emptyStarRes);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        for (int i = 0; i < starViews.size(); i++) {
            final ImageView starView = starViews.get(i);
            if (x >= starView.getX() && x < (starView.getX() + starView.getMeasuredWidth())) {
                if (y >= starView.getY() && y < (starView.getY() + starView.getMeasuredHeight())) {
                    if (i + 1 != selectedRate) {
                        selectedRate = i + 1;
                        if (rateListener != null) {
                            rateListener.onRateSelected(selectedRate);
                        }
                        refreshStars();
                    }
                    break;
                }
            }
        }
        return true;
    }

    public RateStarsView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public RateStarsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public int getSelectedRate() {
        return selectedRate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    public void setOnRateSelectedListener(OnRateSelectedListener rateListener) {
        this.rateListener = rateListener;
    }

    /**
     * Receives the new rating, from 1 to 5, only when it differs from the previous one.
     */
    public interface OnRateSelectedListener {
        void onRateSelected(int rate);
    }
}
