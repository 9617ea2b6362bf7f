/*
 * Sends the system's connectivity broadcast twice, first with no active network and then with
 * Wi-Fi connected. It checks that the app's network state follows each change and that both
 * listeners hear each change once. One listener is an EventBus4 subscriber that records each
 * BooleanHolder value, and the other is a ReceiverMonitor listener that counts calls. Both are
 * removed in the finally block because the bus and the monitor are shared.
 */
package com.alvatix.base.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvatix.base.net.ReceiverMonitor;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import app.core.BooleanHolder;
import app.core.EventBus4;
import app.core.NetworkUtils2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connectivity watcher: a connectivity broadcast updates the app's network state and tells its listeners, once each. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityChangedReceiverTest {

    /**
     * Records the value of each network event posted on the bus, in the order it arrives.
     */
    public static class Heard {
        final List<Boolean> events = new ArrayList<>();

        @Subscribe
        public void onNetwork(BooleanHolder event) {
            events.add(event.value);
        }
    }

    @Test
    public void networkLossAndReturnReachTheListeners() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        org.robolectric.Robolectric.buildActivity(com.music.player.main.MainActivity.class).setup(); // a screen resumes
        ShadowLooper.idleMainLooper();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Heard heard = new Heard();
        List<String> told = new ArrayList<>();
        ReceiverMonitor.Listener monitor = () -> told.add("changed");
        EventBus4.getDefault().register(heard);
        ReceiverMonitor.getInstance().addListener(monitor);
        try {
            // With no active network, the app must read the device as offline.
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the system's broadcast, to the receivers the app registered
            // Broadcasts are delivered through the main looper, so it is idled before the state is
            // checked.
            ShadowLooper.idleMainLooper();
            assertFalse(NetworkUtils2.isNetworkConnected(app));

            // The last two arguments make the Wi-Fi network available and connected.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the system's broadcast, to the receivers the app registered
            ShadowLooper.idleMainLooper();
            assertTrue(NetworkUtils2.isNetworkConnected(app));
            // The events must be exactly false and then true: one per broadcast, with none
            // repeated or dropped.
            assertEquals("[false, true]", heard.events.toString());
            // The monitor is only told that something changed, with no state passed, so counting
            // its calls is the whole check.
            assertEquals(2, told.size());
        } finally {
            // Removing both keeps the shared bus and monitor from calling this test's objects
            // after it ends.
            EventBus4.getDefault().unregister(heard);
            ReceiverMonitor.getInstance().removeListener(monitor);
        }
    }
}
