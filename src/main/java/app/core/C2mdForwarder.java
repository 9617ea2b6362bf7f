package app.core;

import android.content.Context;
import android.content.Intent;

import com.music.player.feature.fcm.FcmService;

/**
 * Delivers a push message that another process received to the main process's FcmService, which
 * handles every message of the app.
 */
public class C2mdForwarder {
    public static void forward(Context context, Intent intent) {
        intent.setClass(context, FcmService.class);
        intent.setAction("com.google.firebase.MESSAGING_EVENT");
        context.startService(intent);
    }
}
