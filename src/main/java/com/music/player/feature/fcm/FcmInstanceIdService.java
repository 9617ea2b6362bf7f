/*
 * Checks Google Play services availability and fetches the current FCM token. It stores and
 * reports the token when it differs from the saved one. fetchFcmToken asks Firebase
 * asynchronously, and the success callback runs saveFcmToken. That method updates prefs, the
 * analytics profile and the user profile only on change, but calls FcmTokenReporter either way.
 */
package com.music.player.feature.fcm;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.music.player.app.MusicPlayerApplication;
import com.music.player.log.UserProfileUpdate;

import app.core.AppPrefs;
import app.core.FcmTokenReporter;
import app.core.SensorAnalyticsTracker;

public class FcmInstanceIdService extends FirebaseMessagingService {

    public static boolean isPlayServicesAvailable() {
        // GoogleApiAvailability reports 0 for success, so the -1 returned after a thrown error
        // counts as unavailable.
        return getPlayServicesStatus(MusicPlayerApplication.getContext()) == 0;
    }

    /**
     * Returns the Google Play services status code, or -1 if it could not be determined.
     */
    public static int getPlayServicesStatus(Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static void fetchFcmToken() {
        // Only a success listener is attached, so a failed token request leaves prefs and reports
        // untouched.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> saveFcmToken(token));

    }

    private static void saveFcmToken(String token) {
        if (!TextUtils.equals(AppPrefs.getFcmToken(), token)) {
            AppPrefs.setFcmToken(token);
            SensorAnalyticsTracker.getTracker().profileSet("fcm_token", token);
            UserProfileUpdate.INSTANCE.reportFcmTokenChange(token);
        }
        FcmTokenReporter.getInstance().report();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
