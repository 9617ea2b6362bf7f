// Part of the stand-in for the Google Mobile Ads SDK (not rebuilt): shows a full-screen placeholder ad
// (the text "Ad") over an activity and fires the callbacks the SDK fires: showed and impression on
// show, clicked on a tap, dismissed when it closes. It closes by itself once shown to its end
// (then onCompleted runs, e.g. to grant a reward) or earlier on back; each ad shows once.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class PlaceholderScreen {
    public static final long DURATION_MS = 5000;
    private final ResponseInfo responseInfo = ResponseInfo.placeholder();
    private FullScreenContentCallback callback;
    private boolean shown;

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, Runnable onCompleted) {
        FullScreenContentCallback cb = callback;
        if (shown || activity == null || activity.isFinishing()) {
            if (cb != null) {
                cb.onAdFailedToShowFullScreenContent(new AdError(shown ? 1 : 3,
                        shown ? "The ad has already been shown." : "The activity cannot show the ad.", "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> {
            if (cb != null) {
                cb.onAdClicked();
            }
        });
        dialog.setContentView(text);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable end = () -> {
            if (onCompleted != null) {
                onCompleted.run();
            }
            dialog.dismiss();
        };
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(end);
            if (cb != null) {
                cb.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
        if (cb != null) {
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
        }
        handler.postDelayed(end, DURATION_MS);
    }

    /** Delivers a placeholder ad to a load callback on the main thread, as the SDK does. */
    public static void deliver(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
