package app.core;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.music.player.feature.web.ui.WebViewActivity;
import com.music.player.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A dynamic link (its page link in "link") opens the main screen, which opens the page in the app's web view, or the screen its "intent" names. */
@RunWith(RobolectricTestRunner.class)
public class DynamicLinkPageTest {

    @Test
    public void aLinkWhoseIntentDoesNotParseOpensItsPage() {
        // the page link names a screen by an intent that does not parse (an extra of no known type)
        String page = "https://m.example.com/promo?intent=" + Uri.encode("intent:#Intent;X.key=value;end");
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("musicplayermp3app://open?link=" + Uri.encode(page)))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        Robolectric.buildActivity(MainActivity.class, view.setClassName(app, target.activityInfo.name)).setup();
        ShadowLooper.idleMainLooper();
        Intent web = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && WebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
                web = next;
            }
        }
        assertTrue("the page opened in the web view", web != null);
        assertEquals(page, web.getDataString());
    }
}
