/*
 * Exposes the mediation ad configuration through a public constructor that passes every argument
 * unchanged and in the same order to MediationAdConfiguration, adding no state or behavior of its
 * own.
 */
package app.core;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * With this annotation, parameters count as non-null unless marked otherwise, so location and
 * maxAdContentRating are the only ones declared as allowed to be null.
 */
@ParametersAreNonnullByDefault
public class CustomMediationAdConfiguration extends MediationAdConfiguration {
    public CustomMediationAdConfiguration(@NonNull Context context,
                                              @NonNull String adNetwork,
                                              @NonNull Bundle serverParameters,
                                              @NonNull Bundle mediationExtras,
                                              boolean isTestRequest,
                                              @Nullable Location location,
                                              int taggedForChildDirectedTreatment,
                                              int taggedForUnderAgeOfConsent,
                                              @Nullable String maxAdContentRating,
                                              @NonNull String requestAgent) {
        super(context, adNetwork, serverParameters, mediationExtras, isTestRequest, location,
                taggedForChildDirectedTreatment, taggedForUnderAgeOfConsent, maxAdContentRating, requestAgent);
    }
}
