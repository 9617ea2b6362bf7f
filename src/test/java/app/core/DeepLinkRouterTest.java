package app.core;

import android.app.Application;
import android.content.Intent;

import com.dradaza.scheme.api.Request;
import com.music.player.main.MainActivity;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.v4.gui.fragment.LastAddedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-app links: a page link opens its fragment in the container, a main-tab link opens the main screen on that tab. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    @Test
    public void pageLinkOpensItsFragmentInTheContainerWithTheLinkParameters() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        List<String> results = new ArrayList<>();
        Request request = DeepLinkRequest.of("musicplayermp3app://playlist/last_added?from=push")
                .setOnSuccess(() -> { results.add("ok"); return kotlin.Unit.INSTANCE; })
                .setOnFail(e -> { results.add(e.toString()); return kotlin.Unit.INSTANCE; })
                .build();
        DeepLinkRouter.Companion.route(request, app);
        assertEquals("[ok]", results.toString());

        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getCurrentFragment() instanceof LastAddedFragment);
        assertEquals("push", page.getCurrentFragment().getArguments().getString("from"));
    }

    @Test
    public void mainTabLinkOpensTheMainScreenOnThatTab() {
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkRouter.Companion.route(DeepLinkRequest.of("musicplayermp3app://main/video").build(), app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Video", started.getStringExtra("target_tab"));
    }
}
