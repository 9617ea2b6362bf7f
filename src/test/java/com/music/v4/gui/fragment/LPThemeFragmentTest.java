package com.music.v4.gui.fragment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.scheme.api.Request;
import com.music.player.module.base.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.SchemeUtils;
import app.core.ThemeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 58: the theme link opens the theme page, which lists the themes; picking White Mode saves it as the theme. */
@RunWith(RobolectricTestRunner.class)
public class LPThemeFragmentTest {

    @Test
    public void themeLinkOpensThePickerAndAPickIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        SchemeUtils.route(new Request.Builder("musicplayermp3app://theme/main").build(), app);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getCurrentFragment() instanceof LPThemeFragment);

        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = findList(root);
        assertNotNull(list);
        // custom entry, then White Mode, Dark Mode and the three pictures
        assertEquals(6, list.getAdapter().getItemCount());
        list.scrollToPosition(1);
        root.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("white_mode", ThemeManager.Companion.getCurrentThemeModel(app).getIdentifier());
    }

    private static void dump(View v, String ind) { System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "")); if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  "); }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
