package app.core;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.music.player.main.MainActivity;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.other.setting.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links from outside: a page link opens its fragment in the container, a main-tab link opens the main screen on that tab (and child tab), an unknown one ends. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    /** Delivers the link as the system does (a VIEW intent resolved through the manifest); gives the last screen it started. */
    public static Intent openLink(String link) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        Robolectric.buildActivity(MainActivity.class, view.setClassName(app, target.activityInfo.name)).setup();
        ShadowLooper.idleMainLooper();
        Intent started = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started = next;
        }
        return started;
    }

    /** The Video tab's page (MainVideoFragment) among the screen's fragments. */
    private static androidx.fragment.app.Fragment videoTab(androidx.fragment.app.FragmentManager fragments) {
        for (androidx.fragment.app.Fragment fragment : fragments.getFragments()) {
            androidx.fragment.app.Fragment found = fragment instanceof com.music.v4.gui.fragment.MainVideoFragment ? fragment
                    : videoTab(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pageAndMainTabLinksFromOutsideOpenTheirScreens() {
        // a link to a child tab of Video shows that tab on the running main screen (on a device whose storage the app may read)
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO");
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("musicplayermp3app://main/video?target_child_tab=folders"))).setup();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent routed = shadowOf(app).getNextStartedActivity();
        main.newIntent(routed); // the singleTask main screen gets it
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        androidx.viewpager.widget.ViewPager pages = videoTab(main.get().getSupportFragmentManager()).getView()
                .findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.a0o);
        assertEquals("Folders", String.valueOf(pages.getAdapter().getPageTitle(pages.getCurrentItem())));

        Intent started = openLink("musicplayermp3app://setting/settings?from=push");
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getCurrentFragment() instanceof SettingFragment);
        assertEquals("push", page.getCurrentFragment().getArguments().getString("from"));

        // a main-tab link opens the main screen on that tab
        started = openLink("musicplayermp3app://main/video");
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Video", started.getStringExtra("target_tab"));
        // the main screen has no Me tab: "main/me" opens the Me page
        started = openLink("musicplayermp3app://main/me");
        assertEquals(com.music.player.main.MineFragment.class.getName(), started.getStringExtra("fragment_name_key"));

        // a link of the app's scheme that names no page ends on the main screen: it is not sent back to it
        for (String link : new String[] {"musicplayermp3app://nowhere/page", "musicplayermp3app://drive/main"}) {
            started = openLink(link);
            assertTrue(link + " sent again: " + started, started == null || !Uri.parse(link).equals(started.getData()));
        }
    }
}
