/*
 * Fetches the app set ID through the Play services API client. Static fields tie the ub5 factory
 * and a key into an API named "AppSet.API", and the constructor registers that API with the base
 * class. getAppSetIdInfo first checks availability through the injected ua3 object. If the check
 * passes, it schedules a GetAppSetIdCall with the legacy feature list; if not, it fails at once.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import app.core.AppSetIdFeatures;
import app.core.AppSetIdProvider;
import app.core.GetAppSetIdCall;
import app.core.Task5;
import app.core.TaskUtils;

public final class uba extends com.google.android.gms.common.api.ua3<com.google.android.gms.common.api.ua2.ua5.ua4> implements AppSetIdProvider {
    private static final com.google.android.gms.common.api.ua2.uba<com.google.android.gms.internal.appset.ua2> Å = new com.google.android.gms.common.api.ua2.uba<>();
    private static final com.google.android.gms.common.api.ua2.ua2_2<com.google.android.gms.internal.appset.ua2, com.google.android.gms.common.api.ua2.ua5.ua4> Æ = new ub5();
    private static final com.google.android.gms.common.api.ua2<com.google.android.gms.common.api.ua2.ua5.ua4> Ç = new com.google.android.gms.common.api.ua2<>("AppSet.API", Æ, Å);
    private final Context Ã;
    private final com.google.android.gms.common.ua3 Ä;

    @Override
    public final Task5<AppSetIdInfo> getAppSetIdInfo() {
        // Only call the service when Play services is at least the required version
        if (this.Ä.À(this.Ã, 212800000) == 0) {
            return Á(com.google.android.gms.common.api.internal.ua5.¢().¥(AppSetIdFeatures.LEGACY_FEATURES).£(new GetAppSetIdCall(this)).¤(false).ª(27601).¢());
        }
        // Status 17 is one of the codes that uc0 handles by falling back to its second provider.
        return TaskUtils.forException(new ApiException(new Status(17)));
    }

    uba(Context context, com.google.android.gms.common.ua3 availability) {
        super(context, Ç, com.google.android.gms.common.api.ua2.ua5.£, com.google.android.gms.common.api.ua3.ua2.¤);
        this.Ã = context;
        this.Ä = availability;
    }
}
