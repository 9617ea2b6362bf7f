/*
 * Decides per ad position whether video ads play with sound, and applies that choice app-wide
 * (applyAudio) or to one banner (setViewAudio); mode 0 leaves the audio settings untouched.
 */
package app.core;

import com.google.android.gms.ads.AdView;
import com.music.player.ads.config.AdConfigManager;
import com.music.player.caller.playback.PlaybackProvider;

public class AdAudioHelper {
    // 0: default behaviour, 1: sound on, 2: muted
    public static int getAudioMode(String adPos) {
        com.music.player.ads.config.AdConfig adConfigByAdPos = AdConfigManager.getInstance().getAdConfigByAdPos(adPos);
        // Default behaviour wins over the mute flag. After that, a null config, the mute flag or
        // active playback all give 2, so a config with mute off still returns 2 while music plays.
        if (adConfigByAdPos != null && adConfigByAdPos.isUseDefaultVideoAdBehavior()) {
            return 0;
        }
        if (adConfigByAdPos == null || adConfigByAdPos.isMuteVideoAd() || PlaybackProvider.isPlaying()) {
            return 2;
        }
        return 1;
    }

    private static void applyMode(int audioMode) {
        if (audioMode == 2) {
            AdMobUtil.enableAudio(false);
        } else if (audioMode == 1) {
            AdMobUtil.enableAudio(true);
        }
    }

    public static void setViewAudio(AdView adView, String adPos) {
        int audioMode = getAudioMode(adPos);
        if (audioMode == 2) {
            AdMobUtil.setViewAudioEnabled(adView, false);
        } else if (audioMode == 1) {
            AdMobUtil.setViewAudioEnabled(adView, true);
        }
    }

    public static void applyAudio(String adPos) {
        applyMode(getAudioMode(adPos));
    }
}
