package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.ads.selfbuild.request.AlvatixAdModel;

/**
 * Reports the outcome for one ad unit. On failure, the exception may be null.
 */
public interface AdLoadCallback4 {
    /**
     * Called when an ad has loaded.
     */
    void onAdLoaded(@NonNull String adUnit, @NonNull AlvatixAdModel alvatixAdModel,
                    boolean reused);

    /**
     * Called when the ad failed to load.
     */
    void onAdLoadFailed(@NonNull String adUnit, @Nullable Exception exception);
}
