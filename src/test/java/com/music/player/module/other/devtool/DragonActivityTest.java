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
        // the debug logger switch is what the logger reads after the restart
        tools.findViewById(R.id.ir).performClick();
        assertTrue("debug logger on", app.core.AppLog.isDebug());

        // the H5 button opens the test page in this app's web screen
        tools.findViewById(R.id.fb).performClick();
        ResolveInfo page = tools.getPackageManager().resolveActivity(shadowOf(tools).getNextStartedActivity(), 0);
        assertEquals(WebViewActivity.class.getName(), page == null ? null : page.activityInfo.name);
    }

    /**
     * The API host saved on the developer screen is where the content and JSON APIs go after the restart, over the
     * published json_api_base_url; the random id typed with the keyboard's action key is set.
     */
    @Test
    public void savedApiHostIsTheContentApiHost() throws Exception {
        com.music.player.testing.BackgroundInit.await(); // the app's own config defaults are in
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                java.util.Collections.singletonMap("json_api_base_url", (Object) "https://json.example"));
        DragonActivity tools = Robolectric.buildActivity(DragonActivity.class).setup().get();
        // a host with a path, which the API's client can't start with, is refused with the screen's message
        ((EditText) tools.findViewById(R.id.kb)).setText("http://test-host.example:8080/alt");
        tools.findViewById(R.id.kf).performClick();
        assertEquals("请检查输入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) tools.findViewById(R.id.kb)).setText("http://test-host.example:8080");
        tools.findViewById(R.id.kf).performClick();
        assertEquals("http://test-host.example:8080", ServerConfig.getBaseUrl());
        assertEquals("http://test-host.example:8080/", app.core.JsonApiConfig.getBaseUrl());

        EditText randomId = tools.findViewById(R.id.a2m);
        randomId.setText("");
        randomId.requestFocus();
        android.view.inputmethod.EditorInfo editor = new android.view.inputmethod.EditorInfo();
        android.view.inputmethod.InputConnection keyboard = randomId.onCreateInputConnection(editor);
        keyboard.commitText("42", 1);
        // the keyboard's action key: a new line in a field of several lines, else the field's action
        if ((editor.imeOptions & android.view.inputmethod.EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            keyboard.commitText("\n", 1);
        } else {
            keyboard.performEditorAction(editor.imeOptions & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        }
        ShadowLooper.idleMainLooper(); // no time passes: the saved host's restart is still to come
        tools.findViewById(R.id.a2n).performClick();
        assertEquals(42, AppPrefs.getRandomId());
    }

    /** The random id's button with the field left empty shows the screen's message instead of closing the app. */
    @Test
    public void emptyRandomIdShowsTheMessage() {
        ShadowLooper.idleMainLooper();
        DragonActivity tools = Robolectric.buildActivity(DragonActivity.class).setup().get();
        ((EditText) tools.findViewById(R.id.a2m)).setText("");
        tools.findViewById(R.id.a2n).performClick();
        assertEquals("请检查输入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
