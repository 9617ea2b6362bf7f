/*
 * Checks KaraOkConfig's values with no remote config, then shows KaraOkConfirmDialog over
 * MainActivity with a listener that sets a flag, clicks its confirm view, and expects the flag set
 * and the dialog gone.
 */
package com.music.player.feature.karaok;

import android.view.View;

import com.music.player.main.MainActivity;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** With no remote karaoke config the entry stays off; the confirm dialog shows, runs its caller's action and closes on its buttons. */
@RunWith(RobolectricTestRunner.class)
public class KaraOkConfirmDialogTest {

    @Test
    public void confirmDialogShowsAndClosesOnConfirm() {
        // With no remote karaoke config, both the confirm-dialog switch and the action bar entry
        // read as off.
        assertFalse(KaraOkConfig.Companion.getInstance().isConfirmDialogEnable());
        assertFalse(KaraOkConfig.Companion.getInstance().getActionBarAppRes().isEnabled());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KaraOkConfirmDialog dialog = new KaraOkConfirmDialog();
        boolean[] confirmed = {false};
        // The listener is a Kotlin function type returning Unit, so the Java lambda has to return
        // Unit.INSTANCE.
        dialog.setConfirmListener(() -> {
            confirmed[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "karaok_confirm");
        // show() commits the fragment transaction asynchronously, so the looper is idled before
        // getDialog is read.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());

        View confirm = dialog.getView().findViewById(R.id.jh);
        assertNotNull(confirm);
        assertTrue(confirm.performClick());
        ShadowLooper.idleMainLooper();
        assertTrue(confirmed[0]);
        // After dismissal getDialog may be null or a dialog that no longer shows; either passes.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
