/*
 * A Robolectric test that opens the coin screen through the app's navigator and then polls the
 * view tree, because the balance and the task list only arrive after background work. The texts
 * helper flattens every TextView under the fragment's root into one list, which both the wait
 * loops and the assertions read. downloadTaskDone reads the task list from the fragment's
 * TaskViewModel. The second half relies on the first: the fragment must already be on screen, so
 * its ViewModel and balance label are live when the download task is completed.
 */
package com.music.v4.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.IntentNavigator;
import music.download.free.muiscplayer.offline.mp3player.R;

/** The coin screen, opened by a new user, creates the user's coin row and shows its 30 coins and its tasks' titles; the second download earns the download task's coins. */
@RunWith(RobolectricTestRunner.class)
public class LarkCoinFragmentTest {

    @Test
    public void coinScreenShowsTheBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records the started intent and does not launch anything. The next two
        // lines pull that intent from the shadow application and build the ContainerActivity from
        // it.
        IntentNavigator.openLarkCoin(app, "song_play_unlock");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // The root view is captured once. Later texts(screen) calls walk the same live tree, so
        // label updates show up without fetching the view again.
        View screen = activity.getCurrentFragment().getView();
        String listenTitle = app.getString(R.string.a6f);
        // The loop runs at most 40 rounds, each a 50 ms real sleep and then 100 ms of main-looper
        // time. That is about 2 s of real time and 4 s of looper time before the assertions run
        // with whatever is showing.
        for (int i = 0; i < 40 && !(texts(screen).contains("30") && texts(screen).contains(listenTitle)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(LarkCoinFragment.class, activity.getCurrentFragment().getClass());
        // The whole text list is the failure message, so a failing run shows what was on screen.
        assertTrue(texts(screen).toString(), texts(screen).contains("30"));
        assertTrue(texts(screen).toString(), texts(screen).contains(listenTitle));

        // the second finished download (DownloadUtil's addToLibrary) books the download task's coins, toasts them and marks it done
        com.music.player.module.coin.utilities.UserHelper.INSTANCE.completeDownloadTask();
        // The second call is the one that earns the coins, so the balance goes from 30 to 35.
        com.music.player.module.coin.utilities.UserHelper.INSTANCE.completeDownloadTask();
        // ViewModelProvider scoped to the fragment returns the TaskViewModel kept in that
        // fragment's ViewModelStore. Its LiveData is the list the fragment itself observes.
        androidx.lifecycle.LiveData<List<com.music.v4.gui.model.LarkTask>> tasks = new androidx.lifecycle.ViewModelProvider(
                activity.getCurrentFragment()).get(com.music.v4.gui.viewmodels.TaskViewModel.class).getTasks();
        for (int i = 0; i < 40 && !(texts(screen).contains("35") && downloadTaskDone(tasks)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The toast is two lines: the amount, a newline, then the download reward string.
        assertEquals("+5 coins\n" + app.getString(R.string.reward_of_download), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(texts(screen).toString(), texts(screen).contains("35"));
        assertTrue("download task done", downloadTaskDone(tasks));
    }

    /**
     * Returns false while the LiveData has no value or no task has the identifier
     * "download_songs". Otherwise it compares the first matching task's state with 2.
     */
    private static boolean downloadTaskDone(androidx.lifecycle.LiveData<List<com.music.v4.gui.model.LarkTask>> tasks) {
        if (tasks.getValue() == null) return false;
        for (com.music.v4.gui.model.LarkTask task : tasks.getValue()) {
            if ("download_songs".equals(task.getIdentifier())) return task.getState() == 2;
        }
        return false;
    }

    /**
     * Collects text depth first, a parent's text before its children's, without checking
     * visibility, so hidden labels count too.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
