/*
 * Takes the "referrer" string extra from a broadcast and passes it to UtmReferrerManager, tagged
 * with the GP_BROADCAST source. The static handleReferrerIntent can also be called directly with
 * an intent from elsewhere.
 */
package com.music.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.music.player.config.UtmFrom;

import app.core.UtmReferrerManager;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    public static void handleReferrerIntent(Context context, Intent intent) {
        // Any Throwable, including one from a null intent or from the manager, is printed and
        // dropped, so onReceive never throws.
        try {
            String referrer = intent.getStringExtra("referrer");
            UtmReferrerManager.obtain(context).handleReferrer2(referrer, UtmFrom.GP_BROADCAST);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new StringBuilder().append("onReceive() intent = ").append(intent != null ? intent.toUri(Intent.URI_INTENT_SCHEME) : "null");
        handleReferrerIntent(context, intent);
    }
}
