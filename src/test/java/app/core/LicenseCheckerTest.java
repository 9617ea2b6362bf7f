package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.music.player.testing.BackgroundInit;
import com.music.player.module.message.pay.BillingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Ads stay on unless the VIP switch is on and the licence app or the lifetime purchase is found. */
@RunWith(RobolectricTestRunner.class)

public class LicenseCheckerTest {

    @Test
    public void unpaidUserSeesAdsUntilThePurchaseIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the billing stand-in answers unpaid: the lifetime check reports no purchase
        List<Boolean> answers = new ArrayList<>();
        new BillingManager(app).checkLifetimePurchase(paid -> { answers.add(paid); return kotlin.Unit.INSTANCE; });
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(false), answers);
        BackgroundInit.await();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ads_vip_enabled", (Object) true));
        assertFalse(LicenseChecker.checkLicense(app));
        assertTrue(LicenseChecker.shouldShowAds(app));
        assertTrue(new SplashAdPolicy().isAvailable(app));
    }
}
