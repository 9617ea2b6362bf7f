/*
 * Ad mediation configuration that passes the standard fields to MediationAdConfiguration and also
 * keeps a separate AdSize3 value. Note the naming: the constructor's Bundle parameter
 * mediationExtras goes to the superclass, while adapterExtras is stored in this class's own
 * mediationExtras field and is what getMediationExtras returns here.
 */
package app.core;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MediationConfig extends MediationAdConfiguration {

    private final AdSize3 mediationExtras;

    public MediationConfig(
            @NonNull Context context,
            @NonNull String bidResponse,
            @NonNull Bundle configuration,
            @NonNull Bundle mediationExtras,
            boolean testMode,
            @Nullable Location location,
            int tagForChildDirectedTreatment,
            int tagForUnderAgeOfConsent,
            @NonNull String maxAdContentRating,
            @NonNull AdSize3 adapterExtras,
            @NonNull String rtbAdapterClassName) {
        // Every argument except adapterExtras is forwarded, in the superclass's order.
        super(context, bidResponse, configuration, mediationExtras, testMode, location,
                tagForChildDirectedTreatment,
                tagForUnderAgeOfConsent, maxAdContentRating,
                rtbAdapterClassName);
        this.mediationExtras = adapterExtras;
    }

    @NonNull
    public AdSize3 getMediationExtras() {
        return mediationExtras;
    }
}
