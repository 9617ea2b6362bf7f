/*
 * Runs the notification guide from a cold launch. Notifications are off, MainActivity starts from
 * a launcher intent, a generated WAV file plays through the connected playback service, and the
 * activity then makes two stop-and-restart trips. Each trip cancels whatever dialog is on top, so
 * the prompts a return brings are closed before the next one. After the second return the guide
 * must be showing, and its window is measured by hand to check that the Turn on button fits inside
 * and the title sits on a drawn background.
 */
package com.music.player.module.base.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.music.player.main.MainActivity;

import app.core.AudioPlayerPreparer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the start: the guide comes on a return to the app (a class of its own: the prompts' state is the process's). */
@RunWith(RobolectricTestRunner.class)
public class NotificationGuideReturnTest {

    /**
     * Notifications off (a first launch, no rating sheet), a song plays, the user
     * goes home and back twice (closing the lock-screen guide the first return brings): the second return shows the guide.
     */
    @Test
    public void guideShowsOnAReturnOnceTheStartsPromptsAreClosed() throws Exception {
        android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        shadowOf(application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_AUDIO");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.getPackageName());
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch)
                .setup().windowFocusChanged(true);
        // Three idle seconds let the launch's delayed work finish before playback starts.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        java.io.File song = com.music.player.feature.player.PlaybackServiceTest.writeWav(application.getCacheDir(), "Red Sky.wav", 90);
        com.music.player.caller.playback.PlaybackProvider.connect(application, true);
        // playMediaAt is reached only after the provider reports connected.
        com.music.player.feature.player.PlaybackServiceTest.runUntil(com.music.player.caller.playback.PlaybackProvider::isConnected);
        com.music.player.media.MediaWrapper local = new com.music.player.media.MediaWrapper(android.net.Uri.fromFile(song));
        PlayUtilKt.playMediaAt(local, java.util.Collections.singletonList(local), 0, null, null, true, null);
        // Waits until the preparer records local playback before any trip to the home screen.
        com.music.player.feature.player.PlaybackServiceTest.runUntil(AudioPlayerPreparer.INSTANCE::hasPlayedLocalAudio);
        for (int trip = 0; trip < 2; trip++) {
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // On the second pass the top dialog is the lock-screen guide that the first return
            // brought up.
            if (trip == 1) { // the lock-screen guide's button words stand out from the button (its text colour on its fill)
                android.widget.Button cancel = ((androidx.appcompat.app.AlertDialog) shown).getButton(android.content.DialogInterface.BUTTON_NEGATIVE);
                // Without a tint list a fixed fallback fill is used; otherwise the fill is the
                // tint's colour for the button's current drawable state, with 0 as its default.
                int fill = cancel.getBackgroundTintList() == null ? 0xFF424242 : cancel.getBackgroundTintList().getColorForState(cancel.getDrawableState(), 0);
                // Text and fill must differ in luminance by more than 0.4 on the 0 to 1 scale.
                assertTrue("Cancel's words on its fill", Math.abs(android.graphics.Color.luminance(cancel.getCurrentTextColor()) - android.graphics.Color.luminance(fill)) > 0.4f);
            }
            // On the first pass there may be no dialog at all, hence the null check.
            if (shown != null && shown.isShowing()) shown.cancel();
            // Pause and stop, then restart, start and resume stand for going home and coming back,
            // with a second of idling after each half.
            main.pause().stop();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            main.restart().start().resume();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(NotificationGuideManager.Companion.getInstance().isDialogShowing());
        // its Turn on button shows within the guide's window (the window wraps its content, as the start draws it)
        androidx.appcompat.app.AlertDialog guide = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View window = guide.getWindow().getDecorView();
        // The decor view is measured at the window's own width and at most 1920 px high, then laid
        // out, so location and height are real values before the check.
        window.measure(android.view.View.MeasureSpec.makeMeasureSpec(guide.getWindow().getAttributes().width, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        android.widget.Button turnOn = guide.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        int[] at = new int[2];
        turnOn.getLocationInWindow(at);
        // The button's top plus its height must not pass the window's bottom, so it is fully
        // inside.
        assertTrue("the guide's Turn on button shows", "Turn on".contentEquals(turnOn.getText()) && turnOn.isShown()
                && turnOn.getHeight() > 0 && at[1] + turnOn.getHeight() <= window.getHeight());
        android.view.View title = guide.findViewById(androidx.appcompat.R.id.alertTitle);
        assertTrue("the guide's words are on its own background (its window's is transparent)",
                ((android.view.View) title.getParent().getParent()).getBackground() != null);
    }
}
