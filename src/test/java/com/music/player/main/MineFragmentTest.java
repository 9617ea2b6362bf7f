package com.music.player.main;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.other.setting.SettingFragment;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.ActivityLauncher2;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me screen: the header opens it in the container, its Settings row opens the settings page, its share row shares the app. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void meScreenOpensAndItsSettingsRowOpensSettings() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        assertTrue(ActivityLauncher2.openMine(app));
        Intent mine = shadowOf(app).getNextStartedActivity();
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, mine).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(container.getCurrentFragment() instanceof MineFragment);

        container.findViewById(R.id.a68).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingFragment.class.getName(), settings.getStringExtra("fragment_name_key"));
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, settings).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getCurrentFragment() instanceof SettingFragment);
        assertEquals("me", page.getCurrentFragment().getArguments().getString("key_source"));
    }

    @Test
    public void shareRowCopiesTheAppsLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.afn).performClick();
        Intent mine = shadowOf(main).getNextStartedActivity();
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, mine).setup().get();
        ShadowLooper.idleMainLooper();

        container.findViewById(R.id.a6b).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.clickText(Screens.dialogRoot(container, "share_popup"), "Copy link");
        ShadowLooper.idleMainLooper();

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://play.google.com/store/apps/details?id=music.download.free.muiscplayer.offline.mp3player",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
