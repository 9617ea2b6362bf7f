/*
 * Contract for showing an ad from a given Android context.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdPresenter {
    void showAd(@NonNull Context context);
}
