/*
 * Sends install-referrer broadcasts to the app and reads back the campaign fields it saves in a
 * private SharedPreferences file, under keys prefixed gp_broadcast. The first test checks that
 * each utm_ parameter is stored URL-decoded. The second checks that a gclid replaces the source
 * with google_ads, and that a later referrer with no utm_source leaves the earlier values as they
 * were.
 */
package com.music.player.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** Install attribution: Play's INSTALL_REFERRER broadcast stores the campaign it carries. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTrackingReceiverTest {

    /**
     * Delivers the broadcast only to this package, then idles the main looper so the receiver's
     * work runs before the preferences are read.
     */
    private static SharedPreferences sendReferrer(Application app, String referrer) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", referrer));
        ShadowLooper.idleMainLooper();
        return app.getSharedPreferences("com.mobiuspace.base", Context.MODE_PRIVATE);
    }

    @Test
    public void installReferrerBroadcastStoresTheCampaign() {
        Application app = RuntimeEnvironment.getApplication();
        // Idling first lets the application's own start-up work finish before the broadcast
        // arrives.
        ShadowLooper.idleMainLooper();
        // The medium is percent-encoded, so a stored "e mail" shows the value was decoded.
        SharedPreferences stored = sendReferrer(app, "utm_source=newsletter&utm_medium=e%20mail&utm_campaign=spring");
        assertEquals("newsletter", stored.getString("gp_broadcast.utm_source", null));
        assertEquals("e mail", stored.getString("gp_broadcast.utm_medium", null));
        assertEquals("spring", stored.getString("gp_broadcast.utm_campaign", null));
    }

    @Test
    public void adClickIdCountsAsGoogleAdsAndAReferrerWithoutSourceStoresNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        SharedPreferences stored = sendReferrer(app, "utm_source=site&gclid=abc&utm_campaign=ads1");
        // The source sent is "site", but the gclid makes the stored source google_ads.
        assertEquals("google_ads", stored.getString("gp_broadcast.utm_source", null));

        sendReferrer(app, "utm_medium=cpc&utm_campaign=none");
        // The second referrer has no utm_source, so the campaign stays ads1 from the first one,
        // not "none".
        assertEquals("ads1", stored.getString("gp_broadcast.utm_campaign", null));
    }
}
