/*
 * Checks that sharing a web link through ShareUtils.showLinkShare and tapping "Messages" in the
 * share popup starts that app's send activity with the title, a newline, then the url as its text.
 * The main looper is idled after each step so that the popup and the tap's posted work run before
 * the started intents are read.
 */
package com.music.player.feature.share;

import android.content.Intent;

import com.music.player.main.MainActivity;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A shared web link goes to the chosen text app as the page title and link. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest {

    @Test
    public void linkIsSentAsTitleAndUrl() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShareUtils.showLinkShare(activity, "https://example.org/page", "Nice page", null, "web", "url", "");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.clickText(Screens.dialogRoot(activity, "share_popup"), "Messages");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        // Started intents are read in the order they were queued, and any launch that is not
        // ACTION_SEND is skipped. If no ACTION_SEND launch is queued, the loop ends on null and
        // assertNotNull fails.
        while (sent != null && !Intent.ACTION_SEND.equals(sent.getAction())) {
            sent = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(sent);
        assertEquals("com.example.messages.SendActivity", sent.getComponent().getClassName());
        assertEquals("Nice page\nhttps://example.org/page", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
