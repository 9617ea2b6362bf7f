package com.music.v4.manager.active.config;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.music.player.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.BottomSheetHelper;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 47 (issue 30.8): the ops dialog, as the main screen shows it with its loaded picture, has a close button the user can see and tap. */
@RunWith(RobolectricTestRunner.class)
public class OpsActiveDialogTest {

    @Test
    public void opsDialogShowsItsCloseButtonWhichClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        OpsActiveDialog dialog = OpsActiveDialog.Companion.newInstance("musicplayermp3app://playlist/daily_playlist", "welcome-1");
        dialog.setDrawableProvider(() -> new ColorDrawable(0xFF3949AB));
        BottomSheetHelper.show(main, dialog, "active_dialog");
        ShadowLooper.idleMainLooper();
        View root = dialog.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        View close = root.findViewById(R.id.sb);
        assertTrue("close " + close.getWidth() + "x" + close.getHeight(), close.isShown() && close.getWidth() > 0 && close.getHeight() > 0
                && close instanceof android.view.ViewGroup && ((android.view.ViewGroup) close).getChildCount() > 0);
        close.performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag("active_dialog");
        assertNull(shown);
    }
}
