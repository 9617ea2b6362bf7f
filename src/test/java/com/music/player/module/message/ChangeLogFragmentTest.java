/*
 * Writes two change-log entries as JSON into the app's cache directory, sends the change-log
 * scheme request through SchemeUtils, and checks that ContainerActivity is started. It then builds
 * that activity from the captured intent, lays its window out at 1080 by 1920 and collects the
 * text of every TextView to find the first entry. Last it gathers the toolbar's bounds and the
 * bounds of every child of both entries' rows, and asserts that no two of them intersect. rect
 * also fails on any view of zero width or height, so a collapsed child fails the test as well.
 */
package com.music.player.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradaza.scheme.api.Request;
import com.music.player.module.base.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import app.core.SchemeUtils;

/** The change-log link opens the change log screen listing the stored change logs. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLogFragmentTest {

    @Test
    public void changeLogLinkShowsTheStoredLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file must exist before the request is sent so that the screen can read it. Closing
        // the writer in try-with-resources flushes the text to disk first.
        try (FileWriter out = new FileWriter(new File(app.getCacheDir(), "change_log.json"))) {
            out.write("[{\"content\":\"Faster scanning\",\"lang\":\"en\",\"updateTimestamp\":1,\"version\":\"2.1.0\"},"
                    + "{\"content\":\"Lyrics fixed\",\"lang\":\"en\",\"updateTimestamp\":1700000000000,\"version\":\"2.0.0\"}]");
        }
        // handle gets the application, not an activity, so the started intent is read afterwards
        // from the application's shadow.
        SchemeUtils.handle(new Request.Builder("musicplayermp3app://changelog/main").build(), app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());

        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Runs work posted to the main looper during setup before the view tree is read.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // An exact measure and layout pass gives every view a size and a position in the window,
        // which the intersection checks below depend on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        // Passing the collected list as the message shows every text found when the entry is
        // missing.
        assertTrue(texts.toString(), texts.contains("Faster scanning"));

        // the entries lie below the toolbar, each text apart from the others
        List<android.graphics.Rect> shown = new ArrayList<>();
        // The toolbar goes in first, so every entry child is also checked against it.
        shown.add(rect(activity.findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.aao)));
        for (String text : new String[] {"Faster scanning", "Lyrics fixed"}) {
            // The parent of the matched text is taken as the entry's row, and each of its children
            // is added, not just the text itself.
            ViewGroup entry = (ViewGroup) com.music.player.testing.Screens.findText(root, text).getParent();
            for (int i = 0; i < entry.getChildCount(); i++) shown.add(rect(entry.getChildAt(i)));
        }
        // j starts past i, so each pair is compared once: the toolbar plus two rows of three
        // children would give 7 rectangles and 21 pairs.
        for (int i = 0; i < shown.size(); i++) {
            for (int j = i + 1; j < shown.size(); j++) {
                assertTrue(shown.get(i) + " over " + shown.get(j), !android.graphics.Rect.intersects(shown.get(i), shown.get(j)));
            }
        }
    }

    /**
     * Builds the view's bounds in window coordinates from its location and its size, after
     * asserting that the size is not zero.
     */
    private static android.graphics.Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view + " is empty", view.getWidth() > 0 && view.getHeight() > 0);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Depth-first walk that adds the text of every TextView in child order, with no check of
     * visibility.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
