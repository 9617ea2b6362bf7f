package com.music.player.feature.card.view.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.music.player.ads.config.AdConfigManager;
import com.music.player.proto.Card;
import com.music.player.testing.BackgroundInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.CardBuilder;
import app.core.CardListFactory;
import app.core.ListAdCardManager;

/** An ad card of the songs list gets its ad view when the server enables the slot, none when it does not. */
@RunWith(RobolectricTestRunner.class)
public class AdCardViewHolderTest {

    @Test
    public void songListAdCardShowsAnAdOnlyWhenEnabled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        ShadowLooper.idleMainLooper();
        assertNull(ListAdCardManager.INSTANCE.showAdView(container, "song_list", 3));

        BackgroundInit.await();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ads_song_list_config",
                (Object) "{\"enable\":true,\"placement_id\":\"song-list\",\"ad_type\":4}"));
        View ad = ListAdCardManager.INSTANCE.showAdView(container, "song_list", 3);
        assertNotNull(ad);
        assertSame(container, ad.getParent());
    }

    @Test
    public void aSongListShorterThanItsFirstAdRowKeepsItsSongs() throws Exception {
        BackgroundInit.await();
        Context context = RuntimeEnvironment.getApplication();
        // the first ad after row 10, then every 4 rows; the list has 2 songs
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ads_song_list_config",
                (Object) "{\"enable\":true,\"placement_id\":\"song-list\",\"ad_type\":4,\"trigger_data\":[3,10,4]}"));
        AdConfigManager.getInstance().reloadConfigs(context);
        try {
            List<Card> songs = Arrays.asList(CardBuilder.create().setCardId(1).build2(), CardBuilder.create().setCardId(1).build2());
            assertEquals(songs, CardListFactory.create(songs, "song_list", 3001));
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
            AdConfigManager.getInstance().reloadConfigs(context);
        }
    }
}
