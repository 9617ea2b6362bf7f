/*
 * Tests the ad survey pop-up on MainActivity in three ways. The first test posts a sticky
 * MessageEvent on EventBus4 and checks that the activity consumes it and shows
 * AdSurveyPopupFragment with at least two options. It also checks that the pop-up removes itself
 * after three more seconds with no tap. The second test seeds remote config so the exit pop-up's
 * ad shows a close button, opens that pop-up with back, and picks the first reason from the survey
 * PopupMenu. The third shows the fragment directly with AdSurveyData and searches the analytics
 * log for the reported option. In each test, config defaults are set before the activity is built.
 */
package com.music.player.ads.survey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.music.player.main.MainActivity;
import com.music.player.testing.BackgroundInit;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.AdSurveyData;
import app.core.EventBus4;
import app.core.InstanceHolder2;
import app.core.MessageEvent;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The sticky message BaseMusicActivity subscribes to pops up the ad survey on a resumed music screen
 * (no code of the app posts it yet: the test posts it); the pop-up lists its options and closes by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSurveyPopupFragmentTest {

    @Test
    public void stickyMessageShowsTheSurveyPopup() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Three seconds of main-looper time let start-up work finish before the event is posted.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        EventBus4.getInstance().postSticky(new MessageEvent());
        ShadowLooper.idleMainLooper();
        // The sticky event is gone after one idle, which shows the subscriber removed it when it
        // received it.
        assertNull(EventBus4.getInstance().getStickyEvent(MessageEvent.class));
        // The fragment is looked up by the tag "AdSurveyPopupFragment"; if it is absent, the next
        // line fails on null.
        AdSurveyPopupFragment popup = (AdSurveyPopupFragment) activity.getSupportFragmentManager().findFragmentByTag("AdSurveyPopupFragment");
        assertTrue(popup.getDialog().isShowing());
        ListView list = popup.listView;
        assertTrue(list.getAdapter().getCount() >= 2);
        // The adapter's item views are TextViews, and the first option's text must not be empty.
        String first = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
        assertFalse(first.isEmpty());

        // Three more seconds pass with no tap, after which the fragment is no longer attached.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AdSurveyPopupFragment"));
        controller.pause().stop().destroy();
    }

    /**
     * With surveys on (remote config ads_survey_enable), the close button of the exit pop-up's ad asks why: its menu
     * lists the survey's reasons, and a reason taken removes the ad.
     */
    @Test
    public void theAdsCloseButtonAsksTheSurvey() throws Exception {
        // the example server's published values
        BackgroundInit.await();
        Map<String, Object> config = new HashMap<>();
        // ad_close_button_show puts a close button on ads, and ads_exit_config turns on the exit
        // placement "exit".
        config.put("ads_global_config", "{\"enable\":true,\"ad_close_button_show\":true}");
        config.put("ads_exit_config", "{\"enable\":true,\"placement_id\":\"exit\"}");
        config.put("ads_survey_enable", "true");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Back on the main screen opens the exit pop-up, whose dialog root is then found by the
        // name "exit_interstitial_popup".
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        View close = Screens.dialogRoot(activity, "exit_interstitial_popup").findViewById(R.id.bt);
        assertTrue(close != null && close.isShown() && close.getHeight() > 0);
        // The close click opens the survey menu instead of removing the ad at once.
        assertTrue(close.performClick());
        PopupMenu survey = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(survey).isShowing());
        assertTrue(survey.getMenu().size() >= 2);
        assertFalse(survey.getMenu().getItem(0).getTitle().toString().isEmpty());
        // Calls the menu's listener with the first item, as a tap on that item would.
        shadowOf(survey).getOnMenuItemClickListener().onMenuItemClick(survey.getMenu().getItem(0));
        ShadowLooper.idleMainLooper();
        // Once a reason is taken, the close button is no longer under the dialog root, meaning the
        // ad view was removed.
        assertNull(Screens.dialogRoot(activity, "exit_interstitial_popup").findViewById(R.id.bt));
        controller.pause().stop().destroy();
    }

    /**
     * With survey reports on (ads_survey_enable, ads_survey_report), the option taken on a survey sheet opened for an
     * ad is reported with that ad's position and placement.
     */
    @Test
    public void theOptionTakenIsReportedForItsAd() throws Exception {
        BackgroundInit.await();
        Map<String, Object> config = new HashMap<>();
        config.put("ads_survey_enable", "true");
        config.put("ads_survey_report", "true");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        AdSurveyPopupFragment popup = new AdSurveyPopupFragment();
        // The position "exit" and placement "exit_placement" are the two values the log search
        // below matches.
        popup.setData(new AdSurveyData("exit", "exit_placement"));
        popup.show(activity.getSupportFragmentManager(), "AdSurveyPopupFragment");
        ShadowLooper.idleMainLooper();
        ListView list = popup.listView;
        // The log is cleared just before the tap, so only messages from this click are searched.
        ShadowLog.clear();
        assertTrue(list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0)));
        ShadowLooper.idleMainLooper();
        // Flushing sends the queued analytics now, so their log lines exist before the search.
        InstanceHolder2.getInstance().flush();
        String sent = null;
        // The last message containing ad_pos "exit" is kept, and it must also carry the placement.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SA.SensorsDataAPI")) {
            if (item.msg.contains("\"ad_pos\":\"exit\"")) {
                sent = item.msg;
            }
        }
        // String.valueOf(sent) gives "null" as the failure message when no message matched.
        assertTrue(String.valueOf(sent), sent != null && sent.contains("\"placement_id\":\"exit_placement\""));
        controller.pause().stop().destroy();
    }
}
