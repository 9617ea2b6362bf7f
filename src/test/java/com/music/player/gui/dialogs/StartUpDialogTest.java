/*
 * Puts a start-up dialog described as JSON into the remote-config defaults and calls
 * StartUpDialog.show once the main screen and background start-up work have settled. It checks the
 * AlertDialog's title and message, and where its positive button leads. Remote config is a
 * process-wide singleton, so the test empties its defaults again and destroys the activity at the
 * end.
 */
package com.music.player.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.music.player.testing.BackgroundInit;
import com.music.player.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The start-up dialog from remote config shows on the main screen and its button opens its link. */
@RunWith(RobolectricTestRunner.class)
public class StartUpDialogTest {

    @Test
    public void mainScreenShowsTheConfiguredStartUpDialog() throws Exception {
        // maxVersion is the largest int value. Both links use intent: URIs, an https primary and a
        // backup in the app's own scheme.
        String json = "{\"title\":\"Big update\",\"message\":\"Try the new player\",\"buttonName\":\"Open\",\"maxVersion\":2147483647,"
                + "\"primaryIntent\":\"intent://example.org/new#Intent;scheme=https;action=android.intent.action.VIEW;end\","
                + "\"backupIntent\":\"intent://changelog/main#Intent;scheme=musicplayermp3app;action=android.intent.action.VIEW;end\"}";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Waits for background start-up work to finish before the config is set and the dialog is
        // shown.
        BackgroundInit.await();
        // The cast to Object makes singletonMap produce the Map<String, Object> that
        // setDefaultsAsync takes.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("start_up_dialog", (Object) json));
        // MainActivity's first-focus idle handler (onIdleInit) makes this call
        StartUpDialog.show(activity);

        // The most recently created dialog; null if show made none, which the next assertion
        // catches.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The dialog is the androidx AlertDialog, so its title view carries appcompat's alertTitle
        // id.
        assertEquals("Big update", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Try the new player", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // no browser on the device: the button falls back to the backup (in-app) link
        shadowOf(activity).clearNextStartedActivities();
        // Earlier starts were cleared just above, so the next started activity is the one this
        // click makes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("musicplayermp3app://changelog/main"), opened.getData());
        // Clears the JSON so later tests in the same process don't see this start-up dialog.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
        controller.pause().stop().destroy();
    }
}
