package com.music.player.feature.player;

import android.app.Application;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.media.MediaWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.core.PlaybackService2;

import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static com.music.player.feature.player.PlaybackServiceTest.writeWav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In multi-process mode the main app reaches the ":playback" service only through the binder's parcels
 * (PlaybackService2 proxy and stub): a queue sent over them plays, and the playing song comes back over them.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiProcessModePlaybackServiceTest {

    /** The binder as another process sees it: no local object, every call goes through transact and parcels. */
    private static final class OtherProcess extends Binder {
        private final IBinder binder;

        OtherProcess(IBinder binder) {
            this.binder = binder;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return binder.transact(code, data, reply, flags);
        }
    }

    @Test
    public void aQueueSentOverTheBinderPlaysAndTheSongComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // the running playback service (one per process; in multi-process mode it lives in ":playback")
        PlaybackProvider.connect(app, true);
        ShadowLooper.idleMainLooper();
        runUntil(PlaybackProvider::isConnected);
        PlaybackService2 remote = PlaybackService2.Stub.asInterface(new OtherProcess(PlaybackService.getBinder()));

        MediaWrapper song = new MediaWrapper(Uri.fromFile(writeWav(app.getCacheDir(), "ipc.wav")));
        song.setTitle("ipc");
        remote.load(Collections.singletonList(song), 0, true, true); // start playing, as audio
        runUntil(PlaybackServiceTest::engineSteady);

        assertTrue("playing in the service", PlaybackServiceTest.enginePlays());
        assertTrue("playing, as told over the binder", remote.isPlaying());
        MediaWrapper back = remote.getPlayingMedia();
        assertEquals(song.getUri(), back.getUri());
        assertEquals("ipc", back.getTitle());
    }
}
