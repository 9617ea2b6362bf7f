/*
 * Subclass of the Mobile Ads MediationAdConfiguration that adds no state or behaviour; its only
 * constructor forwards all ten arguments unchanged.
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
public class ExtendedMediationConfig extends MediationAdConfiguration {

    /**
     * Arguments keep their order when passed to super; under ParametersAreNonnullByDefault only
     * location and slotIdentifier are marked as allowed to be null.
     */
    public ExtendedMediationConfig(@NonNull Context context,
            @NonNull String string,
            @NonNull Bundle bundle,
            @NonNull Bundle bundle1,
            boolean isDebug,
            @Nullable Location location,
            int userGender,
            int popup,
            @Nullable String slotIdentifier,
            @NonNull String guidelines) {
        super(context, string, bundle, bundle1, isDebug, location,
                userGender, popup, slotIdentifier, guidelines);
    }
}
