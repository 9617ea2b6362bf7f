/*
 * Builds a new AdRequestInfo on every get() by pulling one value from each injected provider and
 * passing them to the AdRequestInfo constructor in a fixed order. Several providers are cast to
 * concrete supplier types before use. Wiring a provider of another type therefore fails with
 * ClassCastException when get() runs, not at construction.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.u2ae;
import com.google.android.gms.internal.ads.zzcgv;

import java.util.List;

public final class AdRequestInfoFactory implements Supplier2 {
    private final Provider4 applicationInfoProvider;
    private final Provider4 adProvider;
    private final Provider4 u2aeProvider;
    private final Provider4 localeProvider;
    private final Provider4 packageNameProvider;
    private final Provider4 settingsProvider;
    private final Provider4 userAgentProvider;
    private final Provider4 locationProvider;
    private final Provider4 deviceInfoProvider;
    private final Provider4 packageInfoProvider;

    /**
     * Parameters arrive in a different order from the field declarations. Callers must follow this
     * parameter order: every argument has the same Provider4 type, so a swap still compiles.
     */
    public AdRequestInfoFactory(
            Provider4 u2aeProvider,
            Provider4 adProvider,
            Provider4 applicationInfoProvider,
            Provider4 packageNameProvider,
            Provider4 localeProvider,
            Provider4 packageInfoProvider,
            Provider4 deviceInfoProvider,
            Provider4 locationProvider,
            Provider4 userAgentProvider,
            Provider4 settingsProvider
    ) {
        this.u2aeProvider = u2aeProvider;
        this.adProvider = adProvider;
        this.applicationInfoProvider = applicationInfoProvider;
        this.packageNameProvider = packageNameProvider;
        this.localeProvider = localeProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.locationProvider = locationProvider;
        this.userAgentProvider = userAgentProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final AdRequestInfo get() {
        // Providers are queried in this order on each call and nothing is cached, so a provider
        // with side effects runs once per get().
        u2ae applicationInfo = (u2ae) u2aeProvider.get();
        zzcgv adType = ((AdProvider)adProvider).getSize();
        ApplicationInfo clientVersion = ((ApplicationInfoSupplier)applicationInfoProvider).get();
        String responseUrl = ((PackageNameProvider)packageNameProvider).get();
        // The key list comes from ConfigKeys, not from any of the injected providers.
        List<String> orderedParamKeys = ConfigKeys.getKeys();
        PackageInfo paramMap = (PackageInfo) packageInfoProvider.get();
        // The device-info provider is read through ProviderUtils instead of a direct get() call.
        DeviceInfo deviceInfo = ProviderUtils.deviceInfoOf(deviceInfoProvider);
        LocationInfo locationInfo = ((ProviderAdapter2)locationProvider).get();
        String userAgent = (String) userAgentProvider.get();
        SettingsBundle settingsBundle = ((SettingsSupplier)settingsProvider).get();

        return new AdRequestInfo(
                applicationInfo,
                adType,
                clientVersion,
                responseUrl,
                orderedParamKeys,
                paramMap,
                deviceInfo,
                locationInfo,
                userAgent,
                settingsBundle
        );
    }
}
