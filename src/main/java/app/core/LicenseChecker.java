/*
 * Decides whether ads are shown. Ads are shown unless the "ads_vip_enabled" config flag is on, and
 * then are hidden when a companion package passes the signature and installer check or an in-app
 * purchase is recorded. The package check runs once per process: the first thread to flip the
 * checked flag stores its result, and later calls return the stored value without re-inspecting
 * packages.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class LicenseChecker {
   private static final AtomicBoolean checked = new AtomicBoolean(false);
   private static volatile boolean cachedLicense = false;

   // Checks that the given package has the expected signature and installer.
   private static boolean verifyPackage(Context context, String packageName, String expectedSignature, String expectedInstaller) {
      String signature = PackageUtils.getSignature(context, packageName);
      String installer = PackageUtils.getInstaller(context, packageName);
      boolean signatureMatches = TextUtils.equals(signature, expectedSignature);
      boolean matches = false;
      if (signatureMatches && TextUtils.equals(installer, expectedInstaller)) {
         matches = true;
      }

      return matches;
   }

   public static boolean shouldShowAds(Context context) {
      boolean showAds = true;
      if (!isAdsVipEnabled()) {
         return true;
      } else if (!checkLicense(context)) {
         if (AppPrefs.isInAppPurchased()) {
            showAds = false;
         }

         return showAds;
      } else {
         showAds = false;
         return showAds;
      }
   }

   public static boolean isLicensed(Context context) {
      if (!checked.get()) {
         boolean licensed = verifyPackage(context, "com.alvatix.license", "7a51d76865591a0446b230b23feb8b02481e3398", "com.android.vending");
         if (checked.compareAndSet(false, true)) {
            cachedLicense = licensed;
         }
      }

      return cachedLicense;
   }

   public static boolean checkLicense(Context context) {
      return isLicensed(context);
   }

   private static boolean isAdsVipEnabled() {
      return ConfigManager.getInstance().getBoolean("ads_vip_enabled");
   }
}
