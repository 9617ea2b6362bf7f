package com.pierfrancescosoffritti.youtubeplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.dradaza.webplayer.player.WebPlayerHybrid;

import app.core.HybridHelper;

public class NewWebPlayerView extends WebView {
    public WebPlayerHybrid player = null;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        /** Here we manage the aspect ratio and set the final dimensions for the player */
        if(getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // with WRAP_CONTENT the height is derived from the width

            // initial width
            width = MeasureSpec.getSize(widthMeasureSpec);

            // resize the height to fit the 16:9 aspect ratio
            int widthScaleFactor = 9;
            int heightScaleFactor = 16;
            height = (width * widthScaleFactor) / heightScaleFactor;

            // set the new height
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public NewWebPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewWebPlayerView(Context context) {
        super(context);
        init();
    }

    // black background, attaches the hybrid player and disables downloads
    private void init() {
        setBackgroundColor(0xFF000000);
        player = (WebPlayerHybrid) HybridHelper.attach(this, WebPlayerHybrid.class);
        setDownloadListener(null);
    }


    public NewWebPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
}
