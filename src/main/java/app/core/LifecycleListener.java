package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Every callback defaults to a no-op, so subclasses override only what they need.
 * The ads SDK's full-screen callbacks reach onAdClosed, onAdFailedToShow and onResume (shown).
 */
public abstract class LifecycleListener extends FullScreenContentCallback {
    public void onAdClosed() {
    }

    public void onAdFailedToShow(@NonNull AdError2 error) {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        onAdFailedToShow(new AdError2(error.getCode(), error.getMessage(), error.getDomain()));
    }

    @Override
    public void onAdShowedFullScreenContent() {
        onResume();
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onError(@NonNull AdError2 error) {

    }
}
