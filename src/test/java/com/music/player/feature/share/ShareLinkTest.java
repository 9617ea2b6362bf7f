package com.music.player.feature.share;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.music.player.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: a shared web link goes to the chosen text app as the page title and link. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest {

    @Test
    public void linkIsSentAsTitleAndUrl() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.chat";
        app.activityInfo.name = "com.example.chat.Send";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "com.example.chat";
        app.activityInfo.applicationInfo.nonLocalizedLabel = "Chat";
        app.activityInfo.applicationInfo.labelRes = android.R.string.untitled;
        app.activityInfo.icon = android.R.drawable.sym_def_app_icon;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);

        ShareUtils.showLinkShare(activity, "https://example.org/page", "Nice page", null, "web", "url", "");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share_popup");
        assertNotNull(popup);
        View root = popup.getDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        View target = ShareMediaTest.findText(root, "Chat");
        assertNotNull(target);
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        target.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        while (sent != null && !Intent.ACTION_SEND.equals(sent.getAction())) {
            sent = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(sent);
        assertEquals("com.example.chat.Send", sent.getComponent().getClassName());
        assertEquals("Nice page\nhttps://example.org/page", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
