package com.music.player.module.playpage.bg;

import com.music.player.media.MediaWrapper;
import com.music.player.module.playpage.material.PlayerMaterialViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Job 59: the player page asks for its background (blur by default for a video with a cover); the background
 * chooser offers visualizer and blur, and the one picked is what the player page gets next.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerBackgroundTest {

    private static int background(PlayerMaterialViewModel material, MediaWrapper media) throws InterruptedException {
        material.getBgDataLiveData().setValue(null);
        material.requestBackground(media, true);
        for (int i = 0; i < 100 && material.getBgDataLiveData().getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return material.getCurrentBgData().getType();
    }

    @Test
    public void pickedBackgroundIsThePlayersNextBackground() throws InterruptedException {
        MediaWrapper video = new MediaWrapper("/sdcard/Movies/clip.mp4");
        video.setType(0);
        PlayerMaterialViewModel material = new PlayerMaterialViewModel();
        assertEquals(3, background(material, video));

        PlayerSelectViewModel chooser = new PlayerSelectViewModel();
        chooser.loadBackgrounds(video, null);
        List<Integer> offered = new ArrayList<>();
        for (PlayerBgData bg : chooser.getBgListLiveData().getValue()) {
            offered.add(bg.getType());
        }
        assertEquals(Arrays.asList(2, 3), offered);
        assertEquals(3, chooser.getSelectedBg().getType());

        chooser.setSelectedBg(new PlayerBgData(2));
        chooser.selectBg(new PlayerBgData(2));
        assertEquals(2, background(material, video));
    }
}
