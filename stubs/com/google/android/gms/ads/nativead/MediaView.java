// Stand-in for the Google Mobile Ads SDK's MediaView (not rebuilt): a frame that holds an ad's main
// media; the placeholder ads have none, so it stays empty.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent content) {
        mediaContent = content;
    }
}
