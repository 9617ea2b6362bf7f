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
import com.music.player.drive.server.CloudDriveSever;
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
 * tapped and its download confirmed lands in the drive folder and the library; a listing that comes in two pages
 * keeps the drive links of the first page's songs (against stubs/server/server.py).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDriveFragmentTest {

    @Test
    public void cloudRowOpensTheDriveScreenWhoseFileDownloadsIntoTheLibrary() throws Exception {
        Process server = startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ContainerActivity activity = openSignedIn(app);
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

    @Test
    public void aListingInTwoPagesKeepsTheFirstPagesLinks() throws Exception {
        File local = MediaScannerTest.putSongOnDevice("Early Song.wav");
        long size = MediaScannerTest.scanIntoLibrary().stream().filter(media -> Uri.fromFile(local).equals(media.getUri())).findFirst().get().getSize();
        // the drive holds the device's song (its name and size) and 500 more, so the listing comes in two pages of 500
        StringBuilder files = new StringBuilder("{\"d0early\": {\"name\": \"Early Song.wav\", \"originalFilename\": "
                + "\"Early Song.wav\", \"id\": \"d0early\", \"mimeType\": \"audio/mpeg\", \"size\": \"" + size + "\"}");
        for (int i = 0; i < 500; i++) {
            files.append(String.format(", \"f%1$03d\": {\"name\": \"Filler %1$03d.mp3\", \"originalFilename\": \"Filler %1$03d.mp3\", "
                    + "\"id\": \"f%1$03d\", \"mimeType\": \"audio/mpeg\", \"size\": \"100\"}", i));
        }
        Process server = startServer(files.append("}").toString());
        try {
            // signed out of the other case's drive first, so its listing is not reused
            if (CloudDriveSever.Companion.getInstance() != null) CloudDriveSever.Companion.getInstance().release();
            openSignedIn(RuntimeEnvironment.getApplication());
            for (int i = 0; i < 150 && !pagesListed(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(pagesListed());
            Thread.sleep(1000);
            // the song on the first page keeps its drive file's id once the second page is in
            MediaWrapper song = MediaScannerTest.reloadFromDatabase().stream()
                    .filter(media -> Uri.fromFile(local).equals(media.getUri())).findFirst().get();
            assertEquals("d0early", song.getThumbnailPath());
        } finally {
            server.destroy();
        }
    }

    private static boolean pagesListed() {
        CloudDriveSever drive = CloudDriveSever.Companion.getInstance();
        List<com.google.api.services.drive.model.File> listed = drive == null ? null : drive.getDispatchers().getFiles();
        return listed != null && listed.size() == 501;
    }

    /** The drive screen opened from the folder tab, signed in with the device's account. */
    private static ContainerActivity openSignedIn(Application app) {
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
        return activity;
    }

    private static Process startServer() throws Exception {
        return startServer(null);
    }

    /** The replacement servers on a copy of their example data folder, as the README starts them (with the drive's files given). */
    private static Process startServer(String driveFiles) throws Exception {
        Path from = Paths.get("stubs/server/data");
        Path data = Files.createTempDirectory("server-data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) Files.createDirectories(to); else Files.copy(path, to);
            }
        }
        if (driveFiles != null) Files.writeString(data.resolve("drive/c931fc9c8f2af6a5/files.json"), driveFiles);
        Process server = new ProcessBuilder("python3", "stubs/server/server.py", data.toString(), "0")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        System.setProperty("server.url", new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
        return server;
    }
}
