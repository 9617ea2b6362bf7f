package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.music.player.feature.fcm.FcmInstanceIdService;

/**
 * Helpers for detecting Google Play and opening Play Store app pages.
 */
public class StoreLinkUtils {

    /**
     * Checks if the Google Services Framework package is installed.
     *
     * @param context The application context
     * @return true if the package is present
     */
    public static boolean isGsfInstalled(Context context) {
        // A null context gives false instead of throwing.
        if (context == null) {
            return false;
        }

        try {
            // Only whether the package exists matters. NameNotFoundException means it is absent.
            context.getPackageManager()
                    .getPackageInfo("com.google.android.gsf", PackageManager.GET_SERVICES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks if Google Play Store app is installed.
     *
     * @param context The application context
     * @return true if Play Store is installed
     */
    public static boolean isPlayStoreInstalled(Context context) {
        if (context == null) {
            return false;
        }

        try {
            context.getPackageManager()
                    .getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the Play Store page for an app with the given referrer.
     *
     * @param context      Calling context
     * @param referralCode Referrer value
     * @param packageName  Target app package
     * @return true if the page was opened
     */
    public static boolean openPlayStore(Context context, String referralCode, String packageName) {
        return openPlayStoreWithReferrer(context, referralCode, packageName, null, null);
    }

    /**
     * Opens the Play Store page for an app with a referrer.
     * Falls back to the web page if the Play Store cannot be used.
     *
     * @param context       Calling context
     * @param affiliateId   Referrer value
     * @param targetPackage Target app package
     * @param sourceApp     Extra query parameters appended to the web URL
     * @param campaignId    Extra value passed to the Play Store navigation
     * @return true if the page was opened
     */
    public static boolean openPlayStoreWithReferrer(Context context, String affiliateId,
                                                    String targetPackage, String sourceApp,
                                                    String campaignId) {
        // The referrer is built once, so the app path and the web path carry the same encoded
        // value.
        String referralToken = buildReferrer(context, affiliateId);

        // The Play Store app is used only when its package and Play services are both available.
        // Otherwise the web page is opened.
        if (canOpenPlayStore(context)) {
            return NavigationManager.openInMarket(context, targetPackage, referralToken, sourceApp, campaignId);
        }

        // referralToken is already encoded by buildReferrer. targetPackage goes in as given.
        String webUrl = "https://play.google.com/store/apps/details?id="
                + targetPackage + "&referrer=" + referralToken;

        // sourceApp is appended raw after '&', so it must already be encoded key=value pairs. Null
        // or empty adds nothing.
        if (!TextUtils.isEmpty(sourceApp)) {
            webUrl = webUrl + "&" + sourceApp;
        }

        return NavigationManager.openInBrowser(context, webUrl);
    }

    /**
     * Builds the encoded referrer, replacing the {@code {version}} placeholder with the app version.
     */
    public static String buildReferrer(Context context, String affiliateId) {
        // The placeholder is matched in plain form, {version}, inside the decoded id. The
        // version digits are unchanged by encoding.
        String processedId = Uri.decode(affiliateId);
        String placeholder = "{version}";
        String versionCode = String.valueOf(DeviceInfo2.getVersionCode(context));
        String replacedId = processedId.replace(placeholder, Uri.encode(versionCode));
        // The whole result is encoded once more. For example, a=1&b=2 becomes a%3D1%26b%3D2.
        return Uri.encode(replacedId);
    }

    /**
     * Checks if the Play Store package is available and Play services can be used.
     */
    public static boolean canOpenPlayStore(Context context) {
        // Both checks must pass.
        return PackageUtils.isPackageInstalled("com.android.vending", context)
                && FcmInstanceIdService.isPlayServicesAvailable();
    }
}
