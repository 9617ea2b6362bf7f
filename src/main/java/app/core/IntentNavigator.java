package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.music.player.module.base.util.NotificationGuideManager;
import com.music.player.module.other.devtool.DragonActivity;

/**
 * The name most callers use for the screen launcher ActivityLauncher2; it adds the members they
 * call under other names.
 */
public class IntentNavigator extends ActivityLauncher2 {

    public static Intent createIntent(Context context, String packageName) {
        return resolveLaunchIntent(context, packageName);
    }

    public static Intent buildLaunchIntent(Context context, String packageName) {
        return resolveLaunchIntent(context, packageName);
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        return resolveLaunchIntent(context, packageName);
    }

    public static boolean startAudioPlayer(Context context, boolean hideAds, String playerTag) {
        return startAudioPlayerWithTag(context, hideAds, playerTag);
    }

    /** Opens an Instagram app link in the Instagram app. */
    public static boolean navigateToIG(Context context, String appUrl) {
        return openUriWithPackage(context, PackageUtils.INSTAGRAM_PACKAGE, appUrl);
    }

    /** App-scheme actions go through the deep link router, other URLs to the browser. */
    public static boolean openAction(Context context, String action, Bundle extras) {
        return openDeepLink(context, action, extras);
    }

    public static void openEarnCoins(Context context, String actionSource) {
        openLarkCoin(context, actionSource);
    }

    /** The settings page, opened from the scan screen. */
    public static void openScanSettings(Context context) {
        openSettings(context, "music_scan_filter_setting");
    }

    /** The hidden developer settings (the theme page's toolbar tapped ten times). */
    public static boolean openSystemSettings(Context context) {
        return startActivityClass(context, DragonActivity.class);
    }

    /** Asks for the notification permission once a song has played, when the guide allows it. */
    public static boolean showNotificationTip(Activity activity) {
        return activity != null && NotificationGuideManager.Companion.getInstance().checkNotificationPermission(activity);
    }
}
