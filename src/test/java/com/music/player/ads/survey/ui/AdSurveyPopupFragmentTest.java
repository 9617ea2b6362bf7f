package com.music.player.ads.survey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.music.player.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.EventBus4;
import app.core.MessageEvent;

/**
 * Job 52: the sticky message BaseMusicActivity subscribes to pops up the ad survey on a resumed music screen
 * (no code of the app posts it yet: the test posts it); the pop-up lists its options and closes by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSurveyPopupFragmentTest {

    @Test
    public void stickyMessageShowsTheSurveyPopup() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        EventBus4.getInstance().postSticky(new MessageEvent());
        ShadowLooper.idleMainLooper();
        assertNull(EventBus4.getInstance().getStickyEvent(MessageEvent.class));
        AdSurveyPopupFragment popup = (AdSurveyPopupFragment) activity.getSupportFragmentManager().findFragmentByTag("AdSurveyPopupFragment");
        assertTrue(popup.getDialog().isShowing());
        ListView list = popup.listView;
        assertTrue(list.getAdapter().getCount() >= 2);
        String first = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
        assertFalse(first.isEmpty());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AdSurveyPopupFragment"));
    }
}
