/*
 * Opens FeedbackActivity through IntentNavigator.openFeedback and through a web page's feedback
 * link. Each time it takes the started intent, builds the activity from it in shown, and checks
 * which fragment sits in the container. A further case recreates the screen and counts its home
 * fragments. The last case registers a content provider describing a 30 MB file, passes that file
 * to ZendeskPayloadViewModel.uploadFile, and checks that the too-large message arrives on the main
 * looper. shown consumes the next started activity, so each open needs exactly one shown call.
 */
package com.music.player.module.other.feedback;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.brarofen.feedback.fragment.FeedbackHomeFragmentOld;
import com.brarofen.feedback.fragment.FormFragment;
import com.brarofen.feedback.viewmodels.ZendeskPayloadViewModel;
import com.music.player.feature.web.ui.WebViewActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.core.IntentNavigator;
import kotlin.Unit;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback link opens the help centre's home page, or straight the form it names. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Asserts that openFeedback reported success before the started intent is read. A null formId
     * is the case that leads to the home page in the test below.
     */
    private static Fragment open(Application app, String formId) {
        assertTrue(IntentNavigator.openFeedback(app, formId, new String[]{"player"}));
        return shown(app);
    }

    /** The feedback screen the app started, set up as the system does; its page. */
    private static Fragment shown(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume. The idle that follows runs
        // the work they posted before the container is read.
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // This is null if no fragment was placed in the container, and the instanceof checks in
        // the callers then fail.
        return page.getSupportFragmentManager().findFragmentById(R.id.fragment_container_id);
    }

    @Test
    public void feedbackOpensTheHomePageOrTheNamedForm() {
        Application app = RuntimeEnvironment.getApplication();
        Fragment home = open(app, null);
        assertTrue(String.valueOf(home), home instanceof FeedbackHomeFragmentOld);
        assertTrue(home.getView().isShown());

        // A second open in the same test reads its own started intent, since the first one was
        // already consumed.
        Fragment form = open(app, "360001");
        assertTrue(String.valueOf(form), form instanceof FormFragment);
        assertTrue(form.getView().isShown());
    }

    @Test
    public void aRecreatedFeedbackScreenKeepsOneHomePage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(IntentNavigator.openFeedback(app, null, new String[]{"player"}));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        // recreate destroys the activity and builds it again from saved state. A restored home
        // fragment plus a newly added one would make the count 2.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        int homes = 0;
        // getFragments lists every fragment the manager holds, not only the one in the container.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedbackHomeFragmentOld) homes++;
        }
        assertEquals(1, homes);
    }

    @Test
    public void theWebPagesFeedbackLinkOpensTheHelpCentre() {
        Application app = RuntimeEnvironment.getApplication();
        // an "h5/normal" page; its feedback link is handed to the page's client when tapped
        WebView page = WebViewActivityTest.openPage(app, "https://example.com/help");
        // Clears the web screen's own start so that shown reads the feedback activity's intent.
        shadowOf(app).clearNextStartedActivities();
        // A true result means the page's client handled the link itself. The value is URL-encoded
        // JSON with an empty formId and the tags given as a JSON array inside a string. The empty
        // formId leads to the home page, which is asserted below.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "snappea://com.music.player.feature.web.handler.ActionHandler/handleFeedBack?value="
                        + Uri.encode("{\"formId\":\"\",\"tags\":\"[\\\"player\\\"]\"}")));
        ShadowLooper.idleMainLooper();
        Fragment home = shown(app);
        assertTrue(String.valueOf(home), home instanceof FeedbackHomeFragmentOld);
        assertTrue(home.getView().isShown());
    }

    /** A picked file too large to attach: the message that says so reaches the screen on its main thread. */
    @Test
    public void aTooLargeAttachmentIsToldOnTheMainThread() throws InterruptedException {
        // Registers the provider under the picked.files authority, so the content Uri below
        // resolves to it.
        Robolectric.setupContentProvider(PickedFiles.class, "picked.files");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> toldOnMain = new ArrayList<>();
        new ZendeskPayloadViewModel().uploadFile(activity, Uri.parse("content://picked.files/talk.mp4"), callbacks -> {
            callbacks.onMessage(resId -> {
                assertEquals(com.brarofen.feedback.R.string.feedback_file_too_bigger, (int) resId);
                // Records the thread instead of asserting there, so the result is checked on the
                // test thread, where a failure is reported.
                toldOnMain.add(Looper.myLooper() == Looper.getMainLooper());
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        // Polls at most 100 times, idling the main looper and sleeping 20 ms each time, about 2
        // seconds in all, because the size check may finish off the main thread and post back.
        for (int i = 0; i < 100 && toldOnMain.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // List.of(true) requires exactly one message, and that it was delivered on the main
        // looper.
        assertEquals(List.of(true), toldOnMain);
    }

    /** A file 30 MB long, as a file picker's provider describes it. */
    public static class PickedFiles extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // 30L * 1024 * 1024 is 31,457,280 bytes. The L suffix makes the boxed column value a
            // Long.
            cursor.addRow(new Object[]{"talk.mp4", 30L * 1024 * 1024});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        /**
         * Writes are not supported: insert gives null, and delete and update report no rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
