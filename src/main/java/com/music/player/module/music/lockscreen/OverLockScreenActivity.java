/*
 * Hosts a blank activity that can appear over the lock screen, whose only job is to show one alert
 * dialog for the "screen_lock_checker" action. start and createIntent put the action in an extra,
 * and onCreate and onNewIntent pass the intent to handleIntent, which calls showDialog. showDialog
 * reuses the static dialog only while this instance owns it, and onDestroy clears it when the
 * owner goes away. Dismissing the dialog cancels the screen-lock notification and finishes the
 * activity, but only when that notification id is above 0.
 */
package com.music.player.module.music.lockscreen;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.base.componnent.DyActivity;
import com.music.player.module.base.util.UiUtilKt;
import com.music.player.player.ScreenLockNotifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.SensorAnalyticsTracker;
import app.core.ThemeManager;

/**
 * The activity used to show a dialog over the lock screen
 *
 */

public class OverLockScreenActivity extends DyActivity {


    /**
     * Source-only marker for the action strings passed to start and createIntent; it lists no
     * values and checks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }

    /**
     * Static, so one dialog is shared by the current instance of this activity. It is rebuilt for
     * each new instance as its context and owner, and its dismiss listener finishes that instance.
     */
    private static AlertDialog dialog = null;

    @NonNull
    private AlertDialog createDialog(Context context) {
        String okText = context.getApplicationContext()
                .getString(R.string.x1).toUpperCase();
        // Chooses between two dialog layouts depending on whether the theme mode equals 101.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(ThemeManager.Companion.getThemeMode(context) == 101
                        ? R.layout.nf : R.layout.ng);
        builder.setTitle(context.getResources().getString(R.string.wg));
        builder.setMessage(context.getString(R.string.a2t));
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // With a notification id of 0 or less, dismissing does nothing, and the activity
                // stays open behind the closed dialog.
                if (ScreenLockNotifier.notificationId > 0) {
                    NotificationManager notificationManager;
                    try {
                        notificationManager = (NotificationManager) MusicPlayerApplication.getContext()
                                .getSystemService(NOTIFICATION_SERVICE);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the service lookup throws, the handler returns before cancelling the
                        // notification or finishing the activity.
                        return;
                    }
                    notificationManager.cancel(ScreenLockNotifier.notificationId);
                    if (!OverLockScreenActivity.this.isFinishing()) {
                        OverLockScreenActivity.this.finish();
                    }
                }
            }
        });

        AlertDialog alertDialog = builder.create();

        // Sets an overlay window type plus FLAG_SHOW_WHEN_LOCKED so the dialog can appear above
        // the keyguard; from Android O, apps must use TYPE_APPLICATION_OVERLAY instead of
        // TYPE_SYSTEM_ALERT.
        if (alertDialog.getWindow() != null) {
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            alertDialog.getWindow().setType(type);
            alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //会在此处进行埋点
                SensorAnalyticsTracker.getTracker().trackScreen("/lock_screen_dialog/", null);
            }
        });

        UiUtilKt.applyDialogWindow(context, alertDialog);

        return alertDialog;
    }

    public static Intent createIntent(Context context, @Action String action) {
        Intent intent = new Intent(context, OverLockScreenActivity.class);
        intent.putExtra("extra_action", action);
        // NEW_TASK is required because start may be called with a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getStringExtra("extra_action");

        if (action == null) {
            return;
        }

        // A missing or different action leaves the activity blank, with no dialog, and this method
        // does not finish it.
        switch (action) {
            case "screen_lock_checker":
                showDialog();
                break;
            default:
                break;
        }
    }

    public static void start(Context context, @Action String action) {
        context.startActivity(createIntent(context, action));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setupWindowFlags();
        super.onCreate(savedInstanceState);
        // An empty frame is the content; the dialog is all the user sees.
        FrameLayout contentView = new FrameLayout(this);
        contentView.setFitsSystemWindows(true);
        setContentView(contentView);
        handleIntent(getIntent());
    }

    public void showDialog() {
        if (dialog == null || dialog.getOwnerActivity() != this) {
            dialog = createDialog(this);
            dialog.setOwnerActivity(this);
        }
        // Stops a repeat intent that arrives through onNewIntent from showing the same dialog
        // twice.
        if (dialog.isShowing()) {
            return;
        }

        dialog.show();
    }

    public void setupWindowFlags() {
        super.onAttachedToWindow();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        // Only the owning instance clears the shared reference, so an older instance being
        // destroyed leaves a newer instance's dialog in place.
        if (dialog != null && dialog.getOwnerActivity() == this) {
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Repeat launches to an existing instance go through the same dispatch; setIntent is not
        // called, so getIntent() still returns the first intent.
        handleIntent(intent);
    }
}
