/*
 * A thin facade over MeasurementService: each instance method forwards its arguments to the one
 * service held in the final field and returns the service's result. Instances come either from
 * create, which builds a service and asks it for its client, or from the constructor wrapping an
 * existing service. setEventData and getEventData share a single service call told apart by a
 * boolean, and setUserProperty adds a fixed flag. The @Size and @WorkerThread annotations state
 * length limits and that some getters must run off the main thread, but no method here checks
 * them.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

import java.util.List;
import java.util.Map;

@KeepForSdk
@ShowFirstParty
public class AnalyticsClient {
   /**
    * Set once in the constructor and never replaced; the constructor takes it without a null
    * check, so a null service fails only on the first forwarded call.
    */
   private final MeasurementService service;

    @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK"})
    @NonNull
    @KeepForSdk
    public static AnalyticsClient create(@NonNull Context context, @NonNull String str, @NonNull String str2, @Nullable String str3, @NonNull Bundle bundle) {
        // The returned client comes from toClient on the newly created service, not from this
        // class's constructor, so the service decides which AnalyticsClient instance the caller
        // gets.
        return MeasurementService.create(context, str, str2, str3, bundle).toClient();
    }

    public AnalyticsClient(MeasurementService measurementService) {
        this.service = measurementService;
    }

    @KeepForSdk
    public void beginTimedEvent(@Size(min = 1) @NonNull String str) {
        this.service.beginTimedEvent(str);
    }

    @KeepForSdk
    public void logEvent(@Size(max = 24, min = 1) @NonNull String str, @Nullable String str2, @Nullable Bundle bundle) {
        this.service.logEvent(str, str2, bundle);
    }

    @KeepForSdk
    public void endTimedEvent(@Size(min = 1) @NonNull String str) {
        this.service.endTimedEvent(str);
    }

    @KeepForSdk
    public long getCurrentTimeMillis() {
        return this.service.getCurrentTimeMillis();
    }

    @Nullable
    @KeepForSdk
    public String getAppInstanceId() {
        return this.service.getAppInstanceId();
    }

    @Nullable
    @KeepForSdk
    public String getGmpAppId() {
        return this.service.getGmpAppId();
    }

    @WorkerThread
    @NonNull
    @KeepForSdk
    public List<Bundle> getUserProperties(@Nullable String str, @Size(max = 23, min = 1) @Nullable String str2) {
        return this.service.getUserProperties(str, str2);
    }

    @Nullable
    @KeepForSdk
    public String getCurrentScreenName() {
        return this.service.getCurrentScreenName();
    }

    @Nullable
    @KeepForSdk
    public String getCurrentScreenClass() {
        return this.service.getCurrentScreenClass();
    }

    @Nullable
    @KeepForSdk
    public String getScreenId() {
        return this.service.getScreenId();
    }

    @WorkerThread
    @KeepForSdk
    public int getMaxUserProperties(@Size(min = 1) @NonNull String str) {
        return this.service.getMaxUserProperties(str);
    }

    @WorkerThread
    @NonNull
    @KeepForSdk
    public Map<String, Object> getUserPropertyMap(@Nullable String str, @Size(max = 24, min = 1) @Nullable String str2, boolean z) {
        return this.service.getUserPropertyMap(str, str2, z);
    }

    @KeepForSdk
    public void setConditionalProperty(@NonNull String str, @NonNull String str2, @NonNull Bundle bundle) {
        this.service.setConditionalProperty(str, str2, bundle);
    }

    @Nullable
    @KeepForSdk
    public void setEventData(@NonNull Bundle bundle) {
        // Same service call as getEventData, but with false as the flag, and any result the
        // service returns is dropped.
        this.service.handleEventData(bundle, false);
    }

    @KeepForSdk
    @Nullable
    public Bundle getEventData(@NonNull Bundle bundle) {
        // True selects the variant whose Bundle result reaches the caller; it may be null.
        return this.service.handleEventData(bundle, true);
    }

    @KeepForSdk
    @ShowFirstParty
    public void addEventListener(@NonNull AnalyticsEventListener analyticsEventListener) {
        this.service.addEventListener(analyticsEventListener);
    }

    @KeepForSdk
    public void setDefaultParameters(@NonNull Bundle bundle) {
        this.service.setDefaultParameters(bundle);
    }

    @KeepForSdk
    public void setUserProperties(@NonNull Bundle bundle) {
        this.service.setUserProperties(bundle);
    }

    @KeepForSdk
    public void setCurrentScreen(@NonNull Activity activity, @Size(max = 36, min = 1) @Nullable String str, @Size(max = 36, min = 1) @Nullable String str2) {
        this.service.setCurrentScreen(activity, str, str2);
    }

    @KeepForSdk
    public void setUserProperty(@NonNull String str, @NonNull String str2, @NonNull Object obj) {
        // Always passes true as the fourth argument; no method in this class passes any other
        // value.
        this.service.setUserProperty(str, str2, obj, true);
    }

    public final void setMeasurementEnabled(boolean z) {
        this.service.setMeasurementEnabled(z);
    }

    /**
     * Declares no methods of its own, so a listener's contract is whatever BaseListener defines.
     */
    @KeepForSdk
    @ShowFirstParty
    public interface AnalyticsEventListener extends BaseListener {
    }
}
