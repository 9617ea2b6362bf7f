/*
 * Puts a song file on the emulated device storage, grants read-storage permission, and delivers
 * MEDIA_SCANNER_FINISHED directly to the one receiver the package manager resolves for it. It then
 * polls MediaRepository's audio items, idling the main looper every 100 ms for up to 15 s, until
 * the scan adds a title, and expects "Scanned Song" among them.
 */
package com.music.player.receiver;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The system's MEDIA_SCANNER_FINISHED reaches the manifest's bridge, which hands it to the main process's provider; the scan fills the library. */
@RunWith(RobolectricTestRunner.class)
public class MediaScannerReceiverBridgeTest {

    @Test
    public void scannerFinishedBroadcastFillsTheLibrary() throws Exception {
        MediaScannerTest.putSongOnDevice("bridged.wav");
        Application app = RuntimeEnvironment.getApplication();
        // The grant comes before the broadcast, so the work the receiver starts finds the
        // permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // the system's broadcast, handed to the receiver the manifest names for it (Robolectric's own
        // delivery drops the manifest filter's data scheme)
        Intent finished = new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.fromFile(Environment.getExternalStorageDirectory()));
        // Resolving through the package manager applies the manifest's intent filter, data scheme
        // included, to the file: URI built above.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(finished, 0);
        // Exactly one receiver must match; the next line makes it by class name through its
        // no-argument constructor and calls onReceive itself.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, finished);

        List<String> titles = new ArrayList<>();
        // Stops at the first pass that finds any item, or after 15 000 ms of wall time; real time
        // passes between checks, and each pass idles the looper so posted results land.
        for (long end = System.currentTimeMillis() + 15_000; titles.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
            for (MediaWrapper media : MediaRepository.getInstance().getAudioItems()) {
                titles.add(media.getBaseName());
            }
        }
        // The message prints every title found, so a miss shows what the library held instead.
        assertTrue(titles.toString(), titles.contains("Scanned Song"));
    }
}
