package com.music.player.module.other.feedback;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.brarofen.feedback.fragment.FeedbackHomeFragmentOld;
import com.brarofen.feedback.fragment.FormFragment;
import com.music.player.feature.web.ui.WebViewActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.core.IntentNavigator;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback link opens the help centre's home page, or straight the form it names. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static Fragment open(Application app, String formId) {
        assertTrue(IntentNavigator.openFeedback(app, formId, new String[]{"player"}));
        return shown(app);
    }

    /** The feedback screen the app started, set up as the system does; its page. */
    private static Fragment shown(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return page.getSupportFragmentManager().findFragmentById(R.id.fragment_container_id);
    }

    @Test
    public void feedbackOpensTheHomePageOrTheNamedForm() {
        Application app = RuntimeEnvironment.getApplication();
        Fragment home = open(app, null);
        assertTrue(String.valueOf(home), home instanceof FeedbackHomeFragmentOld);
        assertTrue(home.getView().isShown());

        Fragment form = open(app, "360001");
        assertTrue(String.valueOf(form), form instanceof FormFragment);
        assertTrue(form.getView().isShown());
    }

    @Test
    public void aRecreatedFeedbackScreenKeepsOneHomePage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(IntentNavigator.openFeedback(app, null, new String[]{"player"}));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        screen.recreate();
        ShadowLooper.idleMainLooper();
        int homes = 0;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedbackHomeFragmentOld) homes++;
        }
        assertEquals(1, homes);
    }

    @Test
    public void theWebPagesFeedbackLinkOpensTheHelpCentre() {
        Application app = RuntimeEnvironment.getApplication();
        // an "h5/normal" page; its feedback link is handed to the page's client when tapped
        WebView page = WebViewActivityTest.openPage(app, "https://example.com/help");
        shadowOf(app).clearNextStartedActivities();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "snappea://com.music.player.feature.web.handler.ActionHandler/handleFeedBack?value="
                        + Uri.encode("{\"formId\":\"\",\"tags\":\"[\\\"player\\\"]\"}")));
        ShadowLooper.idleMainLooper();
        Fragment home = shown(app);
        assertTrue(String.valueOf(home), home instanceof FeedbackHomeFragmentOld);
        assertTrue(home.getView().isShown());
    }
}
