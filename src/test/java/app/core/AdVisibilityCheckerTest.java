/*
 * Checks under Robolectric that an AdVisibilityChecker posted on a container inside a visible
 * activity logs the AdManager debug message for its ad position. One matching debug entry under
 * that tag is enough to pass.
 */
package app.core;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A checker posted for an ad container shown on screen reports the container visible. */
@RunWith(RobolectricTestRunner.class)
public class AdVisibilityCheckerTest {

    @Test
    public void aShownContainerIsReportedVisible() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new FrameLayout.LayoutParams(300, 200));
        // Layout and attachment finish first, so the checker runs against a measured, attached
        // container.
        ShadowLooper.idleMainLooper();

        // Earlier logs are cleared so only messages from this checker's run can satisfy the check.
        ShadowLog.clear();
        container.post(new AdVisibilityChecker(container, "banner"));
        // The main looper advances up to one second, so any follow-up the checker posts within
        // that time also runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdManager")) {
            reported |= item.type == Log.DEBUG && item.msg.equals("onAdVisible() adPos = banner");
        }
        assertTrue(reported);
    }
}
