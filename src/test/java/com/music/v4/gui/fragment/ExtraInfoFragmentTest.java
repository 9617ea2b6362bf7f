/*
 * Opens the device and debug info page through ActivityLauncher2 and builds the ContainerActivity
 * from the intent it starts. It then checks that the page's text starts with "UDID: " and contains
 * "utm_source: ". Next it clicks the copy button, which copyButton finds by its type, and checks
 * that the clipboard holds exactly the text read before the click.
 */
package com.music.v4.gui.fragment;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.player.module.base.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.ActivityLauncher2;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device/debug info page: it lists the install details and its copy button puts them on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ExtraInfoFragmentTest {

    @Test
    public void infoPageShowsInstallDetailsAndCopiesThem() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs any tasks already queued on the main looper before the page is opened.
        ShadowLooper.idleMainLooper();
        ActivityLauncher2.openExtraInfo(app);
        // openExtraInfo only starts an activity; the shadow records the intent, and the test
        // builds and sets up the ContainerActivity from it itself.
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getCurrentFragment() instanceof ExtraInfoFragment);
        String info = ((TextView) page.findViewById(R.id.cq)).getText().toString();
        assertTrue(info, info.startsWith("UDID: ") && info.contains("utm_source: "));

        // The button is found by its widget type, not by an id: it is the first
        // CapsuleWithSkinButton in the fragment's view.
        copyButton(page.getCurrentFragment().getView()).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Compares with the text read before the click, so the copied text must match the shown
        // text character for character.
        assertEquals(info, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * A depth-first walk in child order: it returns the view itself if it is the button, otherwise
     * the first match among its children, or null if there is none, in which case the click above
     * throws a NullPointerException.
     */
    private static View copyButton(View view) {
        if (view instanceof com.music.player.module.base.widget.CapsuleWithSkinButton) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = copyButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
