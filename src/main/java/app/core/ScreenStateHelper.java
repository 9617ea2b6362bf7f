package app.core;

import android.content.Context;
import android.os.PowerManager;

import com.music.player.app.MusicPlayerApplication;

/** Whether the device screen is on (interactive), asked of the PowerManager. */
public final class ScreenStateHelper {
    private ScreenStateHelper() {
    }

    /** True when the PowerManager cannot be reached, so the caller keeps its usual path. */
    public static boolean isScreenOn() {
        PowerManager pm = (PowerManager) MusicPlayerApplication.getContext().getSystemService(Context.POWER_SERVICE);
        return pm == null || pm.isInteractive();
    }
}
