/*
 * Two tests walk the Me screen. Robolectric only records started activities, so each step pops the
 * recorded intent and builds the next ContainerActivity from it by hand. The first test opens Me
 * through ActivityLauncher2, sets a ten-minute timer and reads its countdown, then follows the
 * Settings row. The second reaches Me from the main screen's R.id.afn view, chooses "Copy link" in
 * the share popup, and reads the clipboard.
 */
package com.music.player.main;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.other.setting.SettingFragment;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.ActivityLauncher2;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me screen: the header opens it in the container, its sleep timer row counts down, its Settings row opens the settings page, its share row shares the app. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void meScreenOpensAndItsSettingsRowOpensSettings() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        // openMine reports with its return value whether it started the screen.
        assertTrue(ActivityLauncher2.openMine(app));
        // Started from the application context, so the intent is read from the application's
        // shadow.
        Intent mine = shadowOf(app).getNextStartedActivity();
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, mine).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(container.getCurrentFragment() instanceof MineFragment);
        // a sleep timer set from its row counts down on the row
        container.findViewById(R.id.a71).performClick();
        ShadowLooper.idleMainLooper();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "10 minutes");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Ten minutes is 600 seconds; after the 2 seconds of looper time idled above, 598 seconds
        // remain, which the row shows as 09:58.
        assertEquals("09:58", ((TextView) container.findViewById(R.id.aet)).getText().toString());

        container.findViewById(R.id.a68).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(app).getNextStartedActivity();
        // ContainerActivity picks the fragment class to host from this extra.
        assertEquals(SettingFragment.class.getName(), settings.getStringExtra("fragment_name_key"));
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, settings).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getCurrentFragment() instanceof SettingFragment);
        // The settings page is told it was opened from the Me screen through its key_source
        // argument.
        assertEquals("me", page.getCurrentFragment().getArguments().getString("key_source"));
    }

    @Test
    public void shareRowCopiesTheAppsLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.afn).performClick();
        // This click starts from the main activity, so its intent is read from that activity's
        // shadow.
        Intent mine = shadowOf(main).getNextStartedActivity();
        ActivityController<ContainerActivity> page = Robolectric.buildActivity(ContainerActivity.class, mine).setup();
        ContainerActivity container = page.get();
        ShadowLooper.idleMainLooper();

        container.findViewById(R.id.a6b).performClick();
        // One second of looper time lets the share popup be shown before Screens.dialogRoot looks
        // it up by its tag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.clickText(Screens.dialogRoot(container, "share_popup"), "Copy link");
        ShadowLooper.idleMainLooper();

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the app's store page, built from its package name.
        assertEquals("https://play.google.com/store/apps/details?id=music.download.free.muiscplayer.offline.mp3player",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        page.pause().stop().destroy(); // the Me screen closed, as the user leaves it
    }
}
