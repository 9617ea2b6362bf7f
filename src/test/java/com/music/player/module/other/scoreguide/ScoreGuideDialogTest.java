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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import androidx.databinding.DataBindingUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 62: the main screen's start asks for a rating; the prompt sends a high rating to the store page and asks a low one for feedback. */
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

    @Test
    public void mainScreenAsksForARatingFiveStarsOpenTheStorePageAndTwoStarsAskForFeedback() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // the shown main screen gets the window's focus; its idle start-up work asks for a rating
        FragmentActivity host = Robolectric.buildActivity(MainActivity.class, launch).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Fragment prompt = host.getSupportFragmentManager().findFragmentByTag("score_guide");
        assertTrue(String.valueOf(prompt), prompt instanceof ScoreGuideDialog);
        DialogScoreGuideBinding view = bind(prompt);
        // its title, question and submit word are shown, with the close button (issue 30.7)
        for (android.widget.TextView word : new android.widget.TextView[] {view.textView2, view.textView1, view.roundTextView}) {
            assertTrue(word.getText().length() > 0 && word.isShown() && word.getHeight() > 0);
        }
        assertTrue(view.imageView.getDrawable() != null && view.imageView.getHeight() > 0);
        assertEquals(View.GONE, view.contentFeedback.getVisibility());
        shadowOf(app).clearNextStartedActivities();
        view.roundTextView.performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertNotNull(store);
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(ScoreGuideDialog.Companion.getGuideShowing());

        // shown again, two stars ask for a written feedback, which is sent instead
        view = show(host);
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
    }
}
