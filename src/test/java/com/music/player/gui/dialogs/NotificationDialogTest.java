/*
 * Shows an update-install prompt through BottomSheetHelper on a running main screen, then
 * recreates the activity as a configuration change would. It checks that the fragment manager
 * brought the dialog back under the same tag with the words from the resource ids it was made
 * with. The looper is idled after each step because showing and restoring run as posted fragment
 * transactions.
 */
package com.music.player.gui.dialogs;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.music.player.main.MainActivity;

import app.core.BottomSheetHelper;
import music.download.free.muiscplayer.offline.mp3player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The update's install prompt on the main screen keeps its words when the screen is turned and made again. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDialogTest {

    @Test
    public void installPromptIsShownAgainAfterTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Only resource ids are passed; the assertions below tie the first to the root's first
        // child, the second to tv_positive and the fourth to tv_negative.
        NotificationDialog prompt = NotificationDialog.Companion.newInstance(R.string.as, R.string.qt, null, R.string.wb, null);
        // The tag given here is the one the lookup after recreation depends on.
        assertTrue(BottomSheetHelper.showDialog(controller.get(), prompt, "update_app_notification"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Recreation destroys the activity and builds a new one; the dialog comes back only from
        // the fragment manager's saved state.
        controller.recreate();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Read again after recreate, because the earlier reference is the destroyed instance.
        MainActivity activity = controller.get();
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("update_app_notification");
        assertNotNull(shown);
        ViewGroup root = (ViewGroup) shown.getView();
        // The title is read as the root's first child, so this depends on the layout's child
        // order.
        assertEquals(activity.getString(R.string.as), ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.qt), ((TextView) root.findViewById(R.id.tv_positive)).getText().toString());
        assertEquals(activity.getString(R.string.wb), ((TextView) root.findViewById(R.id.tv_negative)).getText().toString());
    }
}
