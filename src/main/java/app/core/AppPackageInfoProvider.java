/*
 * Pairs the ApplicationInfo and PackageInfo read from its two providers into a new AppPackageInfo
 * on every get() call.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public final class AppPackageInfoProvider implements Supplier2 {
    private final Provider4 appInfoProvider;
    private final Provider4 packageInfoProvider;

    public AppPackageInfoProvider(Provider4 appInfoProvider, Provider4 packageInfoProvider) {
        this.appInfoProvider = appInfoProvider;
        this.packageInfoProvider = packageInfoProvider;
    }

    @Override
    public final Object get() {
        // The first provider must be an ApplicationInfoSupplier and the second must yield a
        // PackageInfo, or the casts throw ClassCastException.
        ApplicationInfo applicationInfo = ((ApplicationInfoSupplier) appInfoProvider).get();
        PackageInfo packageInfo = (PackageInfo) packageInfoProvider.get();
        return new AppPackageInfo(applicationInfo, packageInfo);
    }
}
