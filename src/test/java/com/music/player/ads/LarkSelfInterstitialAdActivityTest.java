package com.music.player.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.Gson;
import com.music.ads.selfbuild.request.AlvatixAPIV1AdModel;
import com.music.ads.selfbuild.request.AlvatixAdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.AlvatixInterstitialAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Job 50: a house (self-built) interstitial with a banner opens its full-screen ad; one without media does not. */
@RunWith(RobolectricTestRunner.class)
public class LarkSelfInterstitialAdActivityTest {

    @Test
    public void houseAdOpensTheInterstitialScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the banner as the ad cache keeps it: a local file (no network in tests)
        File banner = new File(app.getCacheDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(banner)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlvatixAPIV1AdModel data = new Gson().fromJson("{\"link\":\"musicplayermp3app://main/music\",\"assets\":["
                + "{\"type\":\"banner\",\"data\":{\"url\":\"" + Uri.fromFile(banner) + "\"}},"
                + "{\"type\":\"title\",\"data\":{\"text\":\"Try our app\"}}]}", AlvatixAPIV1AdModel.class);
        AlvatixAdModel model = AlvatixAdModel.create(data);
        List<String> events = new ArrayList<>();
        InterstitialAdManager.ShowListener listener = (InterstitialAdManager.ShowListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{InterstitialAdManager.ShowListener.class},
                (proxy, method, args) -> { events.add(method.getName()); return null; });
        assertFalse(LarkSelfInterstitialAdActivity.launch(app, "exit", new AlvatixInterstitialAdapter("exit",
                AlvatixAdModel.create(new AlvatixAPIV1AdModel()), listener)));

        assertTrue(LarkSelfInterstitialAdActivity.launch(app, "exit", new AlvatixInterstitialAdapter("exit", model, listener)));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LarkSelfInterstitialAdActivity.class.getName(), intent.getComponent().getClassName());
        LarkSelfInterstitialAdActivity activity = Robolectric.buildActivity(LarkSelfInterstitialAdActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(events.toString(), events.contains("onAdOpened"));
        assertFalse(activity.isFinishing());
    }
}
