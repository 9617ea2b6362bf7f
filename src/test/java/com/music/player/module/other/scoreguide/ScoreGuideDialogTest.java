package com.music.player.module.other.scoreguide;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.music.player.databinding.DialogScoreGuideBinding;
import com.music.player.main.MainActivity;
import music.download.free.muiscplayer.offline.mp3player.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import androidx.databinding.DataBindingUtil;

import app.core.FeatureFlags3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's start asks for a rating (not on the first launch, once a day); the prompt sends a high rating to the store page and asks a low one for feedback. */
@RunWith(RobolectricTestRunner.class)
public class ScoreGuideDialogTest {

    private static DialogScoreGuideBinding show(FragmentActivity host) {
        ScoreGuideDialog dialog = new ScoreGuideDialog();
        Bundle args = new Bundle();
        args.putString("key_source", "test");
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "score");
        return bind(dialog);
    }

    private static DialogScoreGuideBinding bind(Fragment dialog) {
        ShadowLooper.idleMainLooper();
        assertTrue(ScoreGuideDialog.Companion.getGuideShowing());
        View root = dialog.getView();
        layout(root);
        return DataBindingUtil.bind(root);
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    private static Process server;
    private static Path data;

    /** The replacement server (it stores the tickets posted to /api/v2/requests.json), before the app starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("server-data");
        new ProcessBuilder("cp", "-r", "stubs/server/data/.", data.toString()).inheritIO().start().waitFor();
        server = new ProcessBuilder("python3", "stubs/server/server.py", data.toString(), "0").start();
        System.setProperty("server.url", new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
        System.clearProperty("server.url");
    }

    private static ActivityController<MainActivity> started;

    /** A start of the app (the one before it closed): its main screen, and the rating prompt it shows, if any. */
    private static Fragment launch(Application app) {
        if (started != null) {
            started.pause().stop().destroy();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // the shown main screen gets the window's focus; its idle start-up work asks for a rating when one is due
        started = Robolectric.buildActivity(MainActivity.class, launch).setup().windowFocusChanged(true);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return started.get().getSupportFragmentManager().findFragmentByTag("score_guide");
    }

    @Test
    public void mainScreenAsksForARatingFiveStarsOpenTheStorePageAndTwoStarsAskForFeedback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the install's first launch asks for nothing
        assertNull(launch(app));
        // songs were played (the lock-screen guide waits for the app's return); a second start asks for a rating, which,
        // due, holds the other prompts back
        com.music.player.feature.player.PlaybackServiceTest.connectAndPlay(20 * 60, "Rain.wav", "Snow.wav");
        FeatureFlags3.init(app);
        Fragment prompt = launch(app);
        assertTrue(String.valueOf(prompt), prompt instanceof ScoreGuideDialog);
        assertFalse(com.music.player.player.ScreenLockHelper.Companion.getInstance().isDialogShowing());
        DialogScoreGuideBinding view = bind(prompt);
        // its title, question and submit word are shown, with the close button
        for (android.widget.TextView word : new android.widget.TextView[] {view.textView2, view.textView1, view.roundTextView}) {
            assertTrue(word.getText().length() > 0 && word.isShown() && word.getHeight() > 0);
        }
        assertTrue(view.imageView.getDrawable() != null && view.imageView.getHeight() > 0);
        // five stars are chosen: no feedback box, and Submit can be tapped
        assertEquals(View.GONE, view.contentFeedback.getVisibility());
        assertTrue(view.roundTextView.isEnabled());
        // its close button closes it; a third start the same day asks for nothing
        view.imageView.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ScoreGuideDialog.Companion.getGuideShowing());
        FeatureFlags3.init(app);
        assertNull(launch(app));

        // shown on that start's main screen, five stars lead to the store page
        view = show(started.get());
        assertTrue(view.roundTextView.isEnabled());
        shadowOf(app).clearNextStartedActivities();
        view.roundTextView.performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertNotNull(store);
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(ScoreGuideDialog.Companion.getGuideShowing());

        // shown again, two stars ask for a written feedback, which is sent instead
        view = show(started.get());
        View second = ((android.view.ViewGroup) view.rateStarsView.getChildAt(0)).getChildAt(1);
        float x = second.getX() + 1, y = second.getY() + 1;
        long now = SystemClock.uptimeMillis();
        view.rateStarsView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(2, view.rateStarsView.getSelectedRate());
        assertEquals(View.VISIBLE, view.contentFeedback.getVisibility());
        layout(view.getRoot());
        assertTrue(view.editText.getParent() == view.contentFeedback && view.editText.isShown() && view.editText.getHeight() > 0);
        ShadowLooper.idleMainLooper();
        assertFalse(view.roundTextView.isEnabled());
        view.editText.setText("the sound stops");
        ShadowLooper.idleMainLooper();
        assertTrue(view.roundTextView.isEnabled());
        view.roundTextView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.kk), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the ticket reaches the feedback server with the text
        Path tickets = data.resolve("store/requests.json");
        for (int i = 0; i < 100 && !Files.exists(tickets); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(Files.exists(tickets) && Files.readString(tickets).contains("the sound stops"));
    }
}
