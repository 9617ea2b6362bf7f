/*
 * Static helpers that check runtime and overlay permissions and send the user to the app's system
 * settings page when an in-app request cannot be shown. A permission sent to settings is
 * remembered in a static field. When onPermissionResult runs later, it prefers that pending
 * permission over its argument, checks it again, logs the outcome with source "settings" and
 * clears it. Storage requests use an in-app dialog until a request date is saved and the system no
 * longer offers a rationale.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.log.PermissionLogger;
import com.music.player.module.base.util.DrawOverPermissionUtil;
import com.music.player.module.base.util.PermissionUtilKt;
import com.music.v4.gui.base.BaseMusicActivity;

public class PermissionHelper {
  /**
   * Set by openAppSettings and cleared by onPermissionResult; null when no trip to settings is
   * pending.
   */
  private static String pendingPermission;

  public PermissionHelper() {
  }

  @RequiresApi(
    api = 23
  )
  private static boolean canDrawOverlays(Context context) {
    boolean canDraw;
    try {
      canDraw = Settings.canDrawOverlays(context);
    } catch (Throwable e) {
      CrashReporter.recordException(e);
      canDraw = true;
    }

    return canDraw;
  }

  public static void requestOverlayPermission(Context context) {
    // Acts only when the device check passes and the permission is missing; open permission
    // dialogs are dismissed before the settings screen opens.
    if (DeviceCapability.isAtLeastMarshmallow() && !hasOverlayPermission(context)) {
      DrawOverPermissionUtil.INSTANCE.dismissAllDialogs();
      IntentNavigator.openDrawOverPermission(context);
    }

  }

  public static void onPermissionResult(String permission, PermissionCallback callback) {
    // A permission left pending by openAppSettings takes priority over the one passed in.
    if (!TextUtils.isEmpty(pendingPermission)) {
      permission = pendingPermission;
    }

    if (!TextUtils.isEmpty(permission)) {
      boolean granted = hasPermission(permission);
      // The callback fires only on a grant; a denied permission gives no callback.
      if (granted && callback != null) {
         callback.onResult(permission, true);
      }

      // Granted or denied is logged only for the settings trip, not for a plain check.
      if (!TextUtils.isEmpty(pendingPermission)) {
         boolean wasGranted;
         if (granted) {
            wasGranted = true;
         } else {
            wasGranted = false;
         }

         String event;
         if (wasGranted) {
            event = "permission_granted";
         } else {
            event = "permission_denied";
         }

         PermissionLogger.INSTANCE.reportPermission(event, pendingPermission, "settings");
      }

      // Cleared even when nothing was pending, so each settings trip is reported once.
      pendingPermission = null;
   }

  }

  public static void requestStoragePermission(FragmentActivity activity, String source) {
    if (shouldRequestStoragePermission(activity)) {
      // The dialog result is forwarded to the activity through notifyActivity.
      PermissionUtilKt.requestStoragePermission(activity, source, granted -> notifyActivity(activity, granted));
    } else {
      // When no in-app dialog should be shown, the user is sent to the app details page instead.
      openAppSettings(activity, "android.permission.READ_EXTERNAL_STORAGE", source);
    }

  }

  public static void openAppSettings(Activity activity, String permission, String source) {
    PermissionLogger.INSTANCE.reportPermissionWithSource("permission_request", permission, source, "settings");
    Intent intent = new Intent();
    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    intent.addCategory("android.intent.category.DEFAULT");
    intent.setData(Uri.parse("package:" + MusicPlayerApplication.getContext().getPackageName()));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    NavigationManager.startIntent(activity, intent);
    // Stored after the settings screen is started, so the next onPermissionResult reports its
    // outcome.
    pendingPermission = permission;
  }

  public static boolean shouldRequestStoragePermission(Activity activity) {
    String requestDate = PrefsHelper.INSTANCE.getPrefs(MusicPlayerApplication.getContext(), "permission_config").getString("storage_permission_request_date", "");
    boolean shouldRequest;
    // Example: a saved date and no rationale give false, which sends requestStoragePermission to
    // settings; an empty date always gives true.
    if (!TextUtils.isEmpty(requestDate) && !shouldShowRationale(activity)) {
      shouldRequest = false;
    } else {
      shouldRequest = true;
    }

    return shouldRequest;
  }

  @TargetApi(23)
  public static boolean hasOverlayPermission(Context context) {
    boolean granted = true;
    // On devices that fail the check, overlay permission is reported as granted without a query.
    if (DeviceCapability.isAtLeastMarshmallow()) {
      granted = canDrawOverlays(context);
    }

    return granted;
  }

  public static boolean hasStoragePermission() {
    boolean granted;
    if (ContextCompat.checkSelfPermission(MusicPlayerApplication.getContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
       granted = true;
    } else {
       granted = false;
    }

    return granted;
  }

  public static boolean isStoragePermissionGranted() {
    return hasStoragePermission();
  }

  public static boolean hasPermission(String permission) {
    boolean granted;
    if (ContextCompat.checkSelfPermission(MusicPlayerApplication.getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
       granted = true;
    } else {
       granted = false;
    }

    return granted;
  }

  public static boolean areNotificationsEnabled2() {
    // Uses the notification settings for AppContext.get().
    return NotificationManagerCompat.from(AppContext.get()).areNotificationsEnabled();
  }

  private static kotlin.Unit notifyActivity(FragmentActivity activity, Boolean granted) {
    ((BaseMusicActivity)activity).onStoragePermissionResult(granted);
    // Returns null in place of a Unit value as the lambda's result.
    return null;
  }

  public static boolean shouldShowRationale(Activity activity) {
    return ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE");
  }
}
