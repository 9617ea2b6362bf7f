/*
 * Checks that share limits come from the remote config's "share_limit_config" JSON, keyed by
 * target app. Before any remote value is set, a built-in whatsapp entry is returned.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.music.player.testing.BackgroundInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** Sharing a file to an app checks the size and formats that the remote config limits for that app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareLimitConfigTest {

    @Test
    public void remoteLimitsAreReadPerTargetAndWhatsAppIsTheFallback() throws Exception {
        // With no remote value set, the map holds a whatsapp entry whose file size is 16 and whose
        // limited video formats are 3gp and avi.
        ShareLimitConfig fallback = ShareLimitConfig.Companion.getLimitConfigs().get("whatsapp");
        assertEquals(16, fallback.getFileSize());
        assertEquals(Arrays.asList("3gp", "avi"), fallback.getVideoLimitFormats());

        // Waits for the background start-up work before the remote config defaults are changed.
        BackgroundInit.await();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("share_limit_config",
                "{\"telegram\":{\"file_size\":50,\"audio_limit_formats\":[\"flac\"],\"video_limit_formats\":[]}}"));
        // Once the remote JSON names only telegram, the map holds just that one entry, so the
        // whatsapp fallback is not added beside it.
        Map<String, ShareLimitConfig> configs = ShareLimitConfig.Companion.getLimitConfigs();
        assertEquals(1, configs.size());
        assertEquals(50, configs.get("telegram").getFileSize());
        assertEquals(Collections.singletonList("flac"), configs.get("telegram").getAudioLimitFormats());
    }
}
