/*
 * Looks up this app's PackageInfo on demand. Each get call takes a Context and an ApplicationInfo
 * from its two providers, then asks SharedHelper for the package named in that ApplicationInfo,
 * with flags 0. A package that is not found yields null instead of an exception.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

public final class PackageInfoProvider implements Supplier2 {
    private final Provider4 contextProvider;
    private final Provider4 applicationInfoProvider;

    @Override
    @Nullable
    public final Object get() {
        Context context = (Context) contextProvider.get();
        // The second provider must be an ApplicationInfoSupplier, or this cast throws.
        ApplicationInfo appInfo = ((ApplicationInfoSupplier) applicationInfoProvider).get();
        PackageInfo packageInfo = null;
        try {
            packageInfo = SharedHelper.getInstance(context).getPackageInfo(appInfo.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore
        }
        return packageInfo;
    }

    public PackageInfoProvider(Provider4 contextProv, Provider4 appInfoProv) {
        this.contextProvider = contextProv;
        this.applicationInfoProvider = appInfoProv;
    }
}
