package com.music.player.module.other.devtool;

import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.AppPrefs;
import com.music.player.feature.web.ui.WebViewActivity;
import app.core.ServerConfig;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Developer tools: the hidden screen lists the device's install info and its test-mode toggle is stored; its H5 button opens the web screen. */
@RunWith(RobolectricTestRunner.class)
public class DragonActivityTest {

    @Test
    public void devToolsShowDeviceInfoAndStoreTheTestModeToggle() {
        ShadowLooper.idleMainLooper();
        DragonActivity tools = Robolectric.buildActivity(DragonActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        String info = ((TextView) tools.findViewById(R.id.cq)).getText().toString();
        assertTrue(info, info.contains("UDID: ") && info.contains("utm_source: "));

        ToggleButton testMode = tools.findViewById(R.id.is);
        testMode.setChecked(!AppPrefs.isDebugTestMode());
        assertEquals(testMode.isChecked(), AppPrefs.isDebugTestMode());

        // the H5 button opens the test page in this app's web screen
        tools.findViewById(R.id.fb).performClick();
        ResolveInfo page = tools.getPackageManager().resolveActivity(shadowOf(tools).getNextStartedActivity(), 0);
        assertEquals(WebViewActivity.class.getName(), page == null ? null : page.activityInfo.name);
    }

    /** The API host saved on the developer screen is where the content API goes after the restart. */
    @Test
    public void savedApiHostIsTheContentApiHost() {
        DragonActivity tools = Robolectric.buildActivity(DragonActivity.class).setup().get();
        ((EditText) tools.findViewById(R.id.kb)).setText("http://test-host.example:8080");
        tools.findViewById(R.id.kf).performClick();
        assertEquals("http://test-host.example:8080", ServerConfig.getBaseUrl());
    }
}
