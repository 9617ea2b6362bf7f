/*
 * Static helpers that build and launch Android intents for store listings, web links, the in-app
 * web view and other installed apps. Most launches go through startIntent, which adds
 * FLAG_ACTIVITY_NEW_TASK for non-Activity contexts and turns any launch failure into a logged
 * false. Link opening tries the Play Store app first for store URLs, then each known browser in
 * order, and finally an intent with no package so the system picks a handler. launchApp instead
 * uses startActivitySafely, which also accepts an options bundle.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.player.feature.fcm.FcmInstanceIdService;
import com.music.player.feature.web.ui.WebViewActivity;

import java.util.Iterator;
import java.util.Map;

public class NavigationManager {
    /**
     * Tried in this order, and the first package whose launch succeeds wins, so position in the
     * array sets priority.
     */
    private static final String[] BROWSER_PACKAGES = {
            "com.android.browser",
            "com.android.chrome" ,
            "com.sec.android.app.sbrowser"   // Samsung Internet
    };

    public static Intent createMarketIntent(@NonNull Context context, @NonNull String packageName, @Nullable String referrer, @Nullable String extraQuery, @Nullable String marketUrlPrefix) {
        String urlPrefix = TextUtils.isEmpty(marketUrlPrefix) ? "market://details?id=" : marketUrlPrefix;
        String marketUrl = urlPrefix + packageName;
        if (!TextUtils.isEmpty(referrer)) {
            marketUrl = marketUrl + "&referrer=" + referrer;
        }
        if (!TextUtils.isEmpty(extraQuery)) {
            marketUrl = marketUrl + "&" + extraQuery;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketUrl));
        // Only a handler owned by the Play Store package is accepted, so null here means that app
        // is absent or cannot open this URL.
        ActivityInfo resolveActivityInfo = resolveActivityInfo(context, intent, "com.android.vending");
        if (resolveActivityInfo == null) {
            return null;
        }
        // An explicit component sends the intent straight to that activity, with no choice of
        // other handlers.
        intent.setComponent(new ComponentName(resolveActivityInfo.applicationInfo.packageName, resolveActivityInfo.name));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    @Nullable
    public static ActivityInfo resolveActivityInfo(@NonNull Context context, @NonNull Intent intent, @NonNull String packageName) {
        Iterator<ResolveInfo> it = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
        while (it.hasNext()) {
            ActivityInfo activityInfo = it.next().activityInfo;
            if (TextUtils.equals(activityInfo.applicationInfo.packageName, packageName)) {
                return activityInfo;
            }
        }
        return null;
    }

    /**
     * False when no market intent could be built, otherwise whatever startIntent reports.
     */
    public static boolean openInMarket(@NonNull Context context, @NonNull String packageName, @Nullable String referrer, @Nullable String extraQuery, @Nullable String marketUrlPrefix) {
        Intent createMarketIntent = createMarketIntent(context, packageName, referrer, extraQuery, marketUrlPrefix);
        if (createMarketIntent == null) {
            return false;
        }
        return startIntent(context, createMarketIntent);
    }

    public static boolean openUri(Context context, Uri uri) {
        if (context == null || uri == null) return false;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);

        // The store route needs both the Play Store package installed and Play services reported
        // available.
        boolean marketAvailable = PackageUtils.isInstalled(context, "com.android.vending") &&
                FcmInstanceIdService.isPlayServicesAvailable();

        String host = uri.getHost();
        String path = uri.getPath();
        String url = host + path;

        // Nhận biết link play store
        boolean isPlayStoreUrl = "play.google.com/store/apps/details".equals(url);
        boolean isMarketUrl = uri.toString().startsWith("market://details?id=");

        // If the store launch fails, control falls through to the browser loop and does not return
        // false.
        if (marketAvailable && (isPlayStoreUrl || isMarketUrl)) {
            intent.setPackage("com.android.vending");
            if (startIntent(context, intent)) return true;
        }

        // The same intent is reused, and each setPackage replaces the previous target.
        for (String browser : BROWSER_PACKAGES) {
            intent.setPackage(browser);
            if (startIntent(context, intent)) return true;
        }

        // Clearing the package is the last resort, letting any installed handler take the link.
        intent.setPackage(null);
        return startIntent(context, intent);
    }

    /**
     * Targets this app's own WebViewActivity explicitly and adds each map entry as a String extra,
     * with a null map adding none. The launch result is discarded.
     */
    public static void openWebView(Context context, String url, Map<String, String> map) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setClass(context, WebViewActivity.class);
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        startIntent(context, intent);
    }

    /**
     * Same browser order and final unrestricted attempt as openUri, but with no Play Store
     * attempt. A null context returns false.
     */
    public static boolean openInBrowser(Context context, String url) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        for (String browser : BROWSER_PACKAGES) {
            intent.setPackage(browser);
            if (startIntent(context, intent)) {
                return true;
            }
        }
        intent.setPackage(null);
        return startIntent(context, intent);
    }

    /**
     * Percent-encodes url with Uri.encode, places it in the link parameter of a fixed landing
     * page, and parses the whole string as an intent: URI with an https scheme and an explicit
     * WebViewActivity component. Any failure, including a parse error, is logged and swallowed.
     */
    public static void openHybridWebsite(Context context, String url) {
        try {
            Intent intent = Intent.parseUri(
                "intent://web-static.example/hybrid/landing.html" +
                "?needClientParams=true&link=" + Uri.encode(url) +
                "#Intent;scheme=https;component=com.example.musicapp/.feature.web.ui.WebViewActivity;end",
                Intent.URI_INTENT_SCHEME
            );
            startIntent(context, intent);
        } catch (Throwable e) {
            AppLog.logError("NavigationManager", "navigateToWebsiteWithHybrid:" + e.getMessage());
        }
    }

    /**
     * A null intent gives false. Catching Throwable turns ActivityNotFoundException,
     * SecurityException and the like into false, which the fallback loops rely on to move to the
     * next package.
     */
    public static boolean startIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            if (!(context instanceof Activity)) {
                // Starting from a non-Activity context requires a new task. This mutates the
                // caller's intent, so the flag stays set for later retries.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            AppLog.logThrowable(e);
            return false;
        }
    }

    /**
     * Same launch rule as startIntent, but passes the options bundle when present and catches only
     * Exception, logging the stack trace.
     */
    public static boolean startActivitySafely(Context context, Intent intent, Bundle bundle, boolean forResult) {
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (bundle != null) {
                context.startActivity(intent, bundle);
            } else {
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            AppLog.log("NavigationManager", Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Works only for an installed, non-empty package. An empty deepLink uses the package's launch
     * intent. An intent: uri is parsed. Otherwise, or if parsing fails, a plain intent is built
     * with deepLink as data and limited to the package.
     */
    public static boolean launchApp(Context context, @Nullable String packageName, @Nullable String startPosition, @Nullable String deepLink) {
        if (TextUtils.isEmpty(packageName) || !PackageUtils.isInstalled(context, packageName)) {
            return false;
        }
        boolean isEmpty = TextUtils.isEmpty(deepLink);
        Intent intent = null;
        if (isEmpty) {
            // Returns null when the package has no launchable entry, which ends in false below.
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        } else {
            try {
                if (deepLink.startsWith("intent:")) {
                    // A parse failure is swallowed and leaves intent null, so the plain-intent
                    // fallback below takes over.
                    intent = Intent.parseUri(deepLink, Intent.URI_INTENT_SCHEME);
                }
            } catch (Throwable unused) {
            }
            if (intent == null) {
                intent = new Intent();
                intent.setData(Uri.parse(deepLink));
                intent.setPackage(packageName);
            }
        }
        if (intent != null && !TextUtils.isEmpty(startPosition)) {
            // Whichever intent was built carries the start position under the app_start_pos extra.
            intent.putExtra("app_start_pos", startPosition);
        }
        // Runs only for non-empty links that are not intent: URIs, so a parsed intent keeps its
        // own data and a launch intent gets none.
        if (intent != null && !TextUtils.isEmpty(deepLink) && !deepLink.startsWith("intent:")) {
            try {
                intent.setData(Uri.parse(deepLink));
            } catch (Throwable e) {
                AppLog.reportCaught(e);
            }
        }
        // A null intent or a failed start gives false.
        if (intent == null || !startActivitySafely(context, intent, null, false)) {
            return false;
        }
        return true;
    }
}
