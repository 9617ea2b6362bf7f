package com.music.player.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupWindow;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import app.core.DriveUtils;
import music.download.free.muiscplayer.offline.mp3player.R;

/**
 * The folder tab's cloud row opens the cloud drive screen; its add icon opens the add menu; a drive file
 * tapped and its download confirmed lands in the drive folder and the library (against stubs/server/server.py).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDriveFragmentTest {

    @Test
    public void cloudRowOpensTheDriveScreenWhoseFileDownloadsIntoTheLibrary() throws Exception {
        Process server = startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the device's signed-in Google account, with the token its AccountManager holds for the Drive scope
            Account account = new Account("alice@example.com", "com.google");
            shadowOf(AccountManager.get(app)).addAccount(account);
            AccountManager.get(app).setAuthToken(account, "oauth2: https://www.googleapis.com/auth/drive.readonly "
                    + "https://www.googleapis.com/auth/drive", "token-alice@example.com");
            DriveUtils.INSTANCE.openDrive(app, "folder", null);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<ContainerActivity> screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
            ContainerActivity activity = screen.get();
            ShadowLooper.idleMainLooper();
            // the sign-in screen answers with the device's account
            Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
            screen.pause();
            Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
            shadowOf(activity).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
            screen.resume();
            List<String> shown = Screens.shownTexts(activity, "Rain Song.mp3");
            assertTrue(shown.toString(), shown.contains("Rain Song.mp3"));

            activity.findViewById(R.id.afk).performClick();
            ShadowLooper.idleMainLooper();
            PopupWindow menu = shadowOf(app).getLatestPopupWindow();
            assertTrue(menu != null && menu.isShowing());
            assertTrue(menu.getContentView().findViewById(R.id.acs).isShown());
            menu.dismiss();

            assertTrue(Screens.clickText(activity.getWindow().getDecorView(), "Rain Song.mp3"));
            ShadowLooper.idleMainLooper();
            assertTrue(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick());
            ShadowLooper.idleMainLooper();
            // on mobile data (the host's network) the transfer is confirmed once more
            assertTrue(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick());
            File song = new File(Environment.getExternalStorageDirectory(), "Music/larkplayer/drive/Rain Song.mp3");
            boolean inLibrary = false;
            for (int i = 0; i < 150 && !inLibrary; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                for (MediaWrapper media : MediaScannerTest.reloadFromDatabase()) {
                    inLibrary |= Uri.fromFile(song).equals(media.getUri());
                }
            }
            assertTrue(song + " in the library", inLibrary && song.length() > 0);
        } finally {
            server.destroy();
        }
    }

    /** The replacement servers on a copy of their example data folder, as the README starts them. */
    private static Process startServer() throws Exception {
        Path from = Paths.get("stubs/server/data");
        Path data = Files.createTempDirectory("server-data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) Files.createDirectories(to); else Files.copy(path, to);
            }
        }
        Process server = new ProcessBuilder("python3", "stubs/server/server.py", data.toString(), "0")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        System.setProperty("server.url", new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
        return server;
    }
}
