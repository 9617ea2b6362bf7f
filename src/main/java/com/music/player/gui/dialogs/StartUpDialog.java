/*
 * Shows an optional announcement dialog at startup, driven by a JSON string read from
 * ConfigManager under "start_up_dialog". show parses the JSON with Gson into DialogData. It does
 * nothing when the string is empty, parses to null, or the installed version code is not below
 * maxVersion. Otherwise it builds a non-cancelable AlertDialog whose main button starts the first
 * intent IntentGuard can resolve, trying primaryIntent and then backupIntent. Any exception thrown
 * along the way is reported through AppLog along with the raw JSON.
 */
package com.music.player.gui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;

import com.music.player.module.base.util.UiUtilKt;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.AppLog;
import app.core.ConfigManager;
import app.core.GsonHolder;
import app.core.IntentGuard;
import app.core.NavigationManager;
import app.core.DeviceInfo2;

public class StartUpDialog {
    public static void show(Activity activity) {
        final String dialogJson = ConfigManager.getInstance().getString("start_up_dialog");
        if (TextUtils.isEmpty(dialogJson)) {
            return;
        }
        try {
            final DialogData dialogData = GsonHolder.getGson().fromJson(dialogJson, DialogData.class);
            if (dialogData == null) {
                return;
            }
            int versionCode = DeviceInfo2.getVersionCode(activity);
            // Example: maxVersion 120 shows the dialog on version code 118 and skips it on 120 or
            // above. When the JSON has no maxVersion, the default 0 stays, so the dialog is
            // skipped for any non-negative version code.
            if (versionCode >= dialogData.getMaxVersion()) {
                return;
            }
            final AlertDialog.Builder adb = new AlertDialog.Builder(activity).setView(UiUtilKt.getDialogLayoutId(activity));
            adb.setTitle(dialogData.getTitle());
            adb.setMessage(dialogData.getMessage());
            String buttonName = dialogData.getButtonName();
            // With no button name, the default label is used and no second button is added, so the
            // main button is the only way out. A custom name also adds a second button that just
            // dismisses.
            if (TextUtils.isEmpty(buttonName)) {
                buttonName = activity.getString(R.string.x1);
            } else {
                adb.setNegativeButton(R.string.ch, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            adb.setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = IntentGuard.resolveIntent(activity, dialogData.getPrimaryIntent());
                    // If the primary intent does not resolve, the backup is tried. If neither
                    // resolves, the dialog only closes.
                    if (intent == null) {
                        intent = IntentGuard.resolveIntent(activity, dialogData.getBackupIntent());
                    }
                    if (intent == null) {
                        dialog.dismiss();
                        return;
                    }
                    NavigationManager.startIntent(activity, intent);
                }
            });
            final Dialog d = adb.create();
            // The dialog cannot be closed by back or an outside touch, so one of its buttons must
            // be used.
            d.setCanceledOnTouchOutside(false);
            d.setCancelable(false);
            d.show();
            UiUtilKt.applyWindowStyle(activity, d);
        } catch (Exception e) {
            AppLog.reportCaughtWithMessage("ERROR firebase config of start_up_dialog:" + dialogJson, e);
        }
    }

    @Keep
    private static class DialogData {
        private String buttonName;
        private String backupIntent;
        private String primaryIntent;
        /**
         * Gson fills this class through its no-argument constructor, so this 0 remains when the
         * JSON omits the key.
         */
        private int maxVersion = 0;
        private String message;
        private String title;

        public String getBackupIntent() {
            return backupIntent;
        }

        public String getButtonName() {
            return buttonName;
        }

        public int getMaxVersion() {
            return maxVersion;
        }

        public String getMessage() {
            return message;
        }

        public String getPrimaryIntent() {
            return primaryIntent;
        }

        public String getTitle() {
            return title;
        }

        public void setBackupIntent(String backupIntent) {
            this.backupIntent = backupIntent;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setMaxVersion(int maxVersion) {
            this.maxVersion = maxVersion;
        }


        public void setMessage(String message) {
            this.message = message;
        }

        public void setPrimaryIntent(String primaryIntent) {
            this.primaryIntent = primaryIntent;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
