package com.music.player.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/** What the screen tests share: laying out a phone screen and finding, reading and clicking its texts. */
public final class Screens {

    private Screens() {
    }

    /** The window of the dialog shown under tag, laid out 1080 px wide. */
    public static View dialogRoot(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        View root = dialog.getDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return root;
    }

    /** What the activity shows once it shows the awaited text (lists fill from other threads), or after ~5 s. */
    public static List<String> shownTexts(Activity activity, String awaited) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && !texts.contains(awaited); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            texts.clear();
            collectTexts(root, texts);
        }
        return texts;
    }

    public static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view that holds the text; the text must be shown. */
    public static boolean clickText(View root, String text) {
        View target = findText(root, text);
        assertNotNull(text, target);
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        return target.performClick();
    }
}
