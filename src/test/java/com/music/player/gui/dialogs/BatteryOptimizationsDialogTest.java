/*
 * Shows the battery guide on a freshly set-up main screen and checks that, after a song was just
 * played, only the first of two show requests succeeds. The test then runs the queued fragment
 * work and looks up the dialog by its tag. It lays out the dialog's view at phone width so the
 * visibility and height checks mean something. Finally it clicks the first clickable RoundTextView
 * and searches the started activities for the battery-optimization request. findClickable is a
 * depth-first search that StorageRetainDialogTest reuses.
 */
package com.music.player.gui.dialogs;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import androidx.fragment.app.DialogFragment;

import com.music.player.databinding.DialogIgnoreBatteryOptimizationsBinding;
import com.music.player.main.MainActivity;
import com.music.player.module.base.widget.shape.RoundTextView;

import app.core.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Just after a song played, the battery guide shows once per session with its words and "allow" opens the system request. */
@RunWith(RobolectricTestRunner.class)
public class BatteryOptimizationsDialogTest {

    @Test
    public void guideShowsOnceAndAllowOpensTheSystemRequest() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Stamps the last-played time before either eligibility check runs, giving the "just after
        // a song played" condition.
        AppPrefs.updateLastSongPlayedTime();
        // Runs before the first showIfEligible, so the second call returning false is what shows
        // the once-per-session limit.
        BatteryOptimizationsDialog.Companion.initialize();

        assertTrue(BatteryOptimizationsDialog.Companion.showIfEligible(activity, "play_detail"));
        assertFalse(BatteryOptimizationsDialog.Companion.showIfEligible(activity, "play_detail"));
        // Showing commits a fragment transaction on the main looper; idling it lets
        // findFragmentByTag see the dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("battery_optimizations");
        assertNotNull(dialog);
        View allow = findClickable(dialog.getView());
        assertNotNull(allow);
        // its title, message and button word are shown
        View root = dialog.getView();
        // A view that was never measured and laid out has a height of 0, so without this pass the
        // height check below would fail. The width is exactly 1080 and the height at most 1920.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        DialogIgnoreBatteryOptimizationsBinding view = DataBindingUtil.bind(root);
        for (TextView word : new TextView[] {view.titleText, view.messageText, (TextView) allow}) {
            // The failure message is the view's own text, so a failing word names itself. Each
            // view needs non-empty text, must be shown up through its ancestors, and must have a
            // positive height.
            assertTrue(String.valueOf(word.getText()), word.getText().length() > 0 && word.isShown() && word.getHeight() > 0);
        }
        allow.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent request = shadowOf(activity).getNextStartedActivity();
        // Setting up the main screen may have started other activities first, so intents are
        // popped until one carries the battery action; running out gives null and fails the next
        // assertion.
        while (request != null && !Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(request.getAction())) {
            request = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(request);
        // The request must name this app's own package as a "package:" URI.
        assertEquals("package:" + activity.getPackageName(), request.getDataString());
    }

    /**
     * Pre-order, depth-first search over children in index order. It returns the first
     * RoundTextView that has a click listener, or null when no view in the tree matches.
     */
    static View findClickable(View view) {
        if (view instanceof RoundTextView && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
