/*
 * Tests the settings page, which is opened by routing its deep link and building the activity that
 * the routing asked to start. The fragment's switches are reached through its private data-binding
 * object, and rows are tapped by their label. JUnit runs the tests in name order, so the two tests
 * prefixed a and b act as two starts of one device. The a test sets the start.device property and
 * leaves it set, and the b test reads what that start left and then clears the property. The other
 * tests check that a tap stores the preference, the system notification redirect, the keep-push
 * dialog and signing out.
 */
package com.music.player.module.other.setting;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.music.player.databinding.OtherSettingFragmentBinding;
import com.music.player.module.base.activity.ContainerActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.ActivityLauncher2;
import app.core.DeepLinkRequest;
import app.core.IntentNavigator;
import com.music.player.testing.Screens;
import java.util.List;
import app.core.DeepLinkRouter;
import app.core.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: a row's switch flips and stores its preference; notification switches wait for the system permission; a
 * second start of the same device finds the switch and the search history as the first left them.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingFragmentTest {
    /** A device kept between two starts of the app (the start's -Dstart.device): each test is a start of the app. */
    private static java.io.File device;

    /**
     * Idling first lets queued start-up work finish before routing. The router only records the
     * activity it starts, so the page is built from the next started intent and the looper is
     * idled again for the page's posted work.
     */
    private ContainerActivity openSettings(Application app) {
        ShadowLooper.idleMainLooper();
        DeepLinkRouter.Companion.route(DeepLinkRequest.of("musicplayermp3app://setting/settings").build(), app);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /**
     * getDeclaredField looks only at the fragment's own class, so a binding field declared in a
     * superclass throws NoSuchFieldException. The public field named by name is then read from the
     * binding, and the cast fails if that view is not a CompoundButton.
     */
    private static CompoundButton switchOf(Object fragment, String name) throws Exception {
        java.lang.reflect.Field f = fragment.getClass().getDeclaredField("binding");
        f.setAccessible(true);
        return (CompoundButton) OtherSettingFragmentBinding.class.getField(name).get(f.get(fragment));
    }

    /** The row the user taps: the view that holds the row's label. */
    private static void clickRowLabelled(android.view.View view, String label) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the label, ignoring case.
        // Requiring exactly one match makes the test fail instead of tapping the wrong row when a
        // label is shared.
        view.findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(label, 1, found.size());
        ((android.view.View) found.get(0).getParent()).performClick();
    }

    @Test
    public void aFirstStartOfAKeptDeviceTurnsWifiOnlyOffAndSearches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new temporary directory each run, so this start never sees data left by an earlier
        // run.
        device = java.nio.file.Files.createTempDirectory("device").toFile();
        System.setProperty("start.device", device.getPath()); // the device keeps what this start leaves
        CompoundButton wifiSwitch = switchOf(openSettings(app).getCurrentFragment(), "wifiOnlySwitch");
        clickRowLabelled(wifiSwitch.getRootView(), "Stream only on Wi-Fi");
        assertFalse(wifiSwitch.isChecked());
        // This query is what the b test expects to find in the search history on the second start.
        IntentNavigator.openSearch(app, "moon river", "", "songs");
    }

    @Test
    public void bSecondStartOfTheKeptDeviceFindsTheSwitchAndTheSearchHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The finally block clears the property, so the tests named after this one run without the
        // kept device.
        try {
            // Off is the state the a test left by its tap, read back on a fresh page.
            assertFalse(switchOf(openSettings(app).getCurrentFragment(), "wifiOnlySwitch").isChecked());
            ActivityLauncher2.openHotSearch(app, null);
            ContainerActivity search = Robolectric.buildActivity(ContainerActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            // The assertion message carries every shown text, so a failure shows what the page
            // displayed instead.
            List<String> texts = Screens.shownTexts(search, "moon river");
            assertTrue(texts.toString(), texts.contains("moon river"));
        } finally {
            System.clearProperty("start.device");
        }
    }

    /**
     * A fresh device starts with the switch on. Tapping the row, not the switch, must flip it and
     * write false.
     */
    @Test
    public void wifiOnlyRowFlipsItsSwitchAndStoresIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContainerActivity page = openSettings(app);
        SharedPreferences prefs = PrefsHelper.INSTANCE.getDefault(app);
        Object fragment = page.getCurrentFragment();
        CompoundButton wifiSwitch = switchOf(fragment, "wifiOnlySwitch");
        assertTrue(wifiSwitch.isChecked());

        clickRowLabelled(wifiSwitch.getRootView(), "Stream only on Wi-Fi");
        assertFalse(wifiSwitch.isChecked());
        // The default here is true, so this passes only if false was actually stored.
        assertFalse(prefs.getBoolean("stream_only_on_wifi", true));
    }

    @Test
    public void pushSwitchWithNotificationsBlockedOpensSystemSettingsAndKeepsThePreference() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With notifications blocked at the system level, the push row must not change the
        // preference.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ContainerActivity page = openSettings(app);
        SharedPreferences prefs = PrefsHelper.INSTANCE.getDefault(app);
        Object fragment = page.getCurrentFragment();

        clickRowLabelled(switchOf(fragment, "pushSwitch").getRootView(), "Push notifications");
        // The start is read from the page's shadow, because the fragment starts the system
        // settings from its activity.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.getAction());
        // contains is false only if no value, on or off, was written.
        assertFalse(prefs.contains("enable_push_notifications"));
    }

    /** A signed-in user reaches Settings' last row, Sign out, by the start's taps (it scrolls there) and signs out. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void signedInUserScrollsSettingsToSignOut() throws Exception {
        System.setProperty("start.account", "alice@example.com");
        System.setProperty("start.data", "musicplayermp3app://Drive/main"); // the cloud drive signs the account in
        // These properties configure the start below, which performs the listed taps itself.
        System.setProperty("start.clicks", "<|#afn|Settings|Sign out|Sign out");
        // Clearing all three keys in finally keeps a failing start from leaking them into later
        // tests.
        try {
            new com.music.player.start.Start().start();
        } finally {
            for (String key : new String[] {"start.account", "start.data", "start.clicks"}) {
                System.clearProperty(key);
            }
        }
        // No last signed-in account after the start means that the taps signed the account out.
        assertEquals("signed out", null, com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(RuntimeEnvironment.getApplication()));
    }

    /** Turning push off asks to keep it, in its own words; "Turn off" turns it off. */
    @Test
    public void pushSwitchOffAsksToKeepPushInItsOwnWords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContainerActivity page = openSettings(app);
        CompoundButton pushSwitch = switchOf(page.getCurrentFragment(), "pushSwitch");
        assertTrue(pushSwitch.isChecked());

        clickRowLabelled(pushSwitch.getRootView(), "Push notifications");
        // The dialog is shown by posted work, so the looper must run before ShadowDialog can
        // return it.
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.List<String> texts = new java.util.ArrayList<>();
        com.music.player.testing.Screens.collectTexts(dialog.getWindow().getDecorView(), texts);
        // Besides the keep-push message and Turn off, the check rejects any dialog that carries
        // Delete or mentions deleting files.
        assertTrue(texts.toString(), texts.contains(app.getString(music.download.free.muiscplayer.offline.mp3player.R.string.prompts_keep_push_message))
                && texts.contains("Turn off") && !texts.contains("Delete") && !texts.toString().contains("delete files"));
        // its words are drawn on the dialog's own background, in another colour, not over the settings' rows
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        android.graphics.drawable.Drawable background = null;
        // The walk climbs from the message through its parents until it finds a background. A
        // fully transparent ColorDrawable counts as none, so with a clear parent the walk goes on
        // to the grandparent. It stops when a parent is not a View.
        for (android.view.View v = message; v != null && background == null;
                v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
            background = v.getBackground() instanceof android.graphics.drawable.ColorDrawable
                    && ((android.graphics.drawable.ColorDrawable) v.getBackground()).getAlpha() == 0 ? null : v.getBackground();
        }
        // A background that is not a plain colour fails too, as does one whose colour equals the
        // text colour.
        assertTrue(String.valueOf(background), background instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) background).getColor() != message.getCurrentTextColor());
        // The negative button is the one that turns push off, as the unchecked switch and the
        // stored false below confirm.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(pushSwitch.isChecked());
        assertFalse(PrefsHelper.INSTANCE.getDefault(app).getBoolean("enable_push_notifications", true));
    }
}
