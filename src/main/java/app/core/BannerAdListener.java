/*
 * Deprecated callback interface through which a MediationBannerAdapter reports banner events: load
 * success, load failure with an AdError2, open, click, close, and app events carrying a name and a
 * data string.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

@Deprecated
public interface BannerAdListener {
void onAdClicked(@NonNull MediationBannerAdapter adapter);

void onAdOpened(@NonNull MediationBannerAdapter adapter);

void onAdFailedToLoad(@NonNull MediationBannerAdapter adapter, @NonNull AdError2 error);

void onAdLoaded(@NonNull MediationBannerAdapter adapter);

void onAppEvent(@NonNull MediationBannerAdapter adapter, @NonNull String name, @NonNull String data);

void onAdClosed(@NonNull MediationBannerAdapter adapter);
}
