package com.music.player.module.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.music.player.gui.audio.OnlineSongPlayTest.nextScreen;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.music.player.testing.BackgroundInit;
import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.main.MainActivity;
import com.music.player.main.RedirectActivity;
import com.music.v4.gui.AudioPlayerActivity;
import com.music.player.databinding.FragmentUnlockBinding;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.licence.unlock.UnlockPlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * An old ".lmf" file opened from another app opens the unlock screen instead of playing; paying its coin
 * price unlocks play for the rest of the day, and it plays.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockUtilTest {

    @Test
    public void oldLmfFileIsUnlockedWithCoinsForTheDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // an old downloaded song: the lark header, then the song's bytes xor its key
        File music = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC);
        byte[] wav = java.nio.file.Files.readAllBytes(PlaybackServiceTest.writeWav(music, "song.wav", 20 * 60).toPath());
        java.nio.ByteBuffer lark = java.nio.ByteBuffer.allocate(12 + wav.length).putInt(0x01234567).putInt(0x00010000).putInt(12);
        for (byte b : wav) lark.put((byte) (b ^ 0x67));
        File lmf = new File(music, "Old Song.lmf");
        java.nio.file.Files.write(lmf.toPath(), lark.array());
        assertTrue(lmf.setLastModified(System.currentTimeMillis() - 3L * 24 * 3600 * 1000));
        File today = new File(app.getCacheDir(), "new.lmf");
        assertTrue(today.createNewFile());
        // the app's start-up gives the user a coin row (30 coins to start): the coin page was never opened

        assertTrue(UnlockUtil.INSTANCE.checkUnlockForFile(today.getPath(), app, "alvatix_download", "click_media_alvatix"));
        // the old one opened from a file manager with the app not running comes to the unlock screen
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(lmf), "audio/x-wav").setPackage(app.getPackageName());
        view.setClassName(app, app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(RedirectActivity.class, view).setup();
        Robolectric.buildActivity(MainActivity.class, nextScreen(app, MainActivity.class)).setup();
        Robolectric.buildActivity(AudioPlayerActivity.class, nextScreen(app, AudioPlayerActivity.class)).setup();
        Intent unlock = nextScreen(app, ContainerActivity.class);

        BackgroundInit.await();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, unlock).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        UnlockPlayFragment screen = (UnlockPlayFragment) activity.getCurrentFragment();
        FragmentUnlockBinding binding = screen.binding;
        // the balance is read off the main thread
        for (int i = 0; i < 100 && !"30".contentEquals(binding.coinCountText.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("30", binding.coinCountText.getText().toString());
        assertEquals("10 coins", binding.priceValueText.getText().toString());

        binding.cardLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertTrue(UnlockUtil.INSTANCE.checkUnlockForFile(lmf.getPath(), app, "alvatix_download", "click_media_alvatix"));
        // unlocked, the file plays at its normal speed
        PlaybackServiceTest.runUntil(PlaybackServiceTest::enginePlays);
        assertEquals(android.net.Uri.fromFile(lmf), PlaybackService.getBinder().getPlayingMedia().getUri());
        assertEquals(1.0f, PlaybackService.getPlayer().getExoPlayer().getPlaybackSpeed(), 0.01f);
    }
}
