package com.music.player.testing;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * The platform takes a single "key=value" parameter with or without its closing ';' (the app sets "bgm_state=true");
 * Robolectric's audio manager refuses the form without it. This adds the ';' and hands on.
 */
@Implements(AudioManager.class)
public class ShadowLenientAudioManager extends ShadowAudioManager {
    @Implementation
    @Override
    protected void setParameters(String keyValuePairs) {
        super.setParameters(keyValuePairs.endsWith(";") ? keyValuePairs : keyValuePairs + ";");
    }
}
