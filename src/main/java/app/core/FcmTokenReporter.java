/*
 * Sends the device's Firebase Cloud Messaging token to a server when report is called and on every
 * network change. report first requires Play services and a connection. It then sends when the
 * token differs from the last one reported successfully, or when the configured number of hours
 * has passed since the last success. A per-token daily attempt counter kept in preferences limits
 * retries. A 200 response records the token and the time of success.
 */
package app.core;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.music.player.app.MusicPlayerApplication;
import com.music.player.feature.fcm.FcmInstanceIdService;
import com.alvatix.base.net.ReceiverMonitor;
import com.brarofen.udid.UDIDUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FcmTokenReporter implements ReceiverMonitor.NetworkChangeListener {

  private static final String TAG = "FcmTokenReporter";

  /**
   * Volatile so that the double-checked locking in getInstance publishes a fully constructed
   * instance to other threads.
   */
  private static volatile FcmTokenReporter instance;

  /**
   * Set by the component injection in the constructor; report uses it to build every call.
   */
  @Inject OkHttpClient client;

  /**
   * Injection runs before listener registration, so network callbacks can only arrive after the
   * client has been injected.
   */
  private FcmTokenReporter() {
    ((ComponentContract) ComponentProvider2.get(MusicPlayerApplication.getContext())).inject(this);
    ReceiverMonitor.getInstance().addListener(this);
  }

  public static FcmTokenReporter getInstance() {
    if (instance == null) {
      synchronized (FcmTokenReporter.class) {
        if (instance == null) {
          instance = new FcmTokenReporter();
        }
      }
    }
    return instance;
  }

  /**
   * Synchronized so that concurrent calls check and record attempts one at a time; the HTTP
   * response is handled later in the OkHttp callback, outside this lock.
   */
  public synchronized void report() {
    if (!FcmInstanceIdService.isPlayServicesAvailable()) {
      return;
    }
    final String token = SearchHistory.getFcmToken();
    if (!NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getContext())) {
      return;
    }
    // When nothing has been reported successfully yet, the stored token is null, so any non-null
    // token counts as a change.
    boolean hasChange = !TextUtils.equals(token, TokenPrefs.getLastReportedToken());
    // True while the time since the last success is under the configured hours. With 24 hours and
    // a last success 30 hours ago, it is false and a regular update goes ahead. The stored default
    // of 0 makes a first report always due.
    boolean needRegularReport = System.currentTimeMillis() - TokenPrefs.getLastSuccessTime()
        < TimeUnit.HOURS.toMillis(
        ConfigManager.getInstance().getLong("internal_of_report_fcm_to_server_config"));
    if (hasChange || !needRegularReport) {
      boolean isRegular = !hasChange;
      // The event is logged before shouldReport filters the attempt, so throttled attempts are
      // logged too.
      EventReporter2.reportEventWithParams(EventReporter2.fcmTokenUpdateEvent, isRegular ? "regular_update" : "change", null);
      if (!shouldReport(token)) {
        return;
      }
      // The attempt is recorded before the request is sent, so failed requests still count toward
      // the daily limit.
      TokenPrefs.saveReportAttempt(token);
      Call call = client.newCall(buildRequest(token));
      FirebasePerfOkHttpClient.enqueue(call, new HttpCallback() {
        @Override
        public void onResponse(Call requestCall, Response response) throws IOException {
          // Only an exact 200 counts as success; the response is closed either way before the
          // result is acted on.
          boolean success = response.code() == 200;
          response.close();
          if (success) {
            AppLog.logMessage(TAG, "report_success:" + token);
            TokenPrefs.markReportSuccess(token);
          }
        }

        @Override
        public void onFailure(Call requestCall, IOException e) {
          AppLog.logMessage(TAG, "report_failed:" + e.toString());
        }
      });
    }
  }

  /**
   * Builds a JSON POST to the token URL from ApiUrls, carrying an app id, the device udid, the
   * token, a platform code and the package name.
   */
  private static Request buildRequest(String token) {
    String udid = UDIDUtil.getUdid(MusicPlayerApplication.getContext());
    Map<String, Object> params = new HashMap<>();
    params.put("appId", "LarkPlayer");
    params.put("udid", udid);
    params.put("token", token);
    params.put("platform", "AND");
    params.put("pn", MusicPlayerApplication.getContext().getPackageName());
    String json = GsonHolder.get().toJson(params, Map.class);
    return new Request.Builder()
        .url(ApiUrls.getFcmTokenUrl())
        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
        .build();
  }

  @Override
  public void onNetworkChanged() {
    report();
  }

  /**
   * A new token, or no attempt yet on the current day (compareDay not 0), is always allowed.
   * Otherwise the attempt is allowed while the stored count is below 3. Because the first attempt
   * of a day stores 0, one token gets at most four attempts a day, at stored counts 0, 1 and 2
   * after the first.
   */
  private static boolean shouldReport(String token) {
    boolean changed = !TextUtils.equals(token, TokenPrefs.getLastAttemptToken());
    if (changed) {
      return true;
    }
    boolean isSameDay = TimeUtils2.compareDay(System.currentTimeMillis(),
        TokenPrefs.getLastAttemptTime()) == 0;
    if (!isSameDay) {
      return true;
    }
    int count = TokenPrefs.getDailyRetryCount();
    return count < 3;
  }

  /**
   * Preference accessors: the success keys hold the last token reported successfully and its time,
   * and the attempt keys hold the last attempted token, its time and the daily count. Missing
   * values read as null or 0.
   */
  private static class TokenPrefs {
    private static final String KEY_FCM_LATEST_TOKEN_REPORTED_SUCCESS = "KEY_FCM_LATEST_TOKEN_REPORTED_SUCCESS";
    private static final String KEY_FCM_LAST_TIME_OF_REPORT_TOKEN_SUCCESS = "KEY_FCM_LAST_TIME_OF_REPORT_TOKEN_SUCCESS";
    private static final String KEY_FCM_LATEST_TOKEN_TRY_TO_REPORT = "KEY_FCM_LATEST_TOKEN_TRY_TO_REPORT";
    private static final String KEY_FCM_LAST_TIME_OF_REPORT_TOKEN = "KEY_FCM_LAST_TIME_OF_REPORT_TOKEN";
    private static final String KEY_FCM_DAILY_RETRY_TIMES_OF_REPORT_TOKEN = "KEY_FCM_DAILY_RETRY_TIMES_OF_REPORT_TOKEN";

    static int getDailyRetryCount() {
      return SearchHistory.getPreferences().getInt(KEY_FCM_DAILY_RETRY_TIMES_OF_REPORT_TOKEN, 0);
    }

    static long getLastAttemptTime() {
      return SearchHistory.getPreferences().getLong(KEY_FCM_LAST_TIME_OF_REPORT_TOKEN, 0);
    }

    static long getLastSuccessTime() {
      return SearchHistory.getPreferences().getLong(KEY_FCM_LAST_TIME_OF_REPORT_TOKEN_SUCCESS, 0);
    }

    static String getLastReportedToken() {
      return SearchHistory.getPreferences().getString(KEY_FCM_LATEST_TOKEN_REPORTED_SUCCESS, null);
    }

    static String getLastAttemptToken() {
      return SearchHistory.getPreferences().getString(KEY_FCM_LATEST_TOKEN_TRY_TO_REPORT, null);
    }

    static void markReportSuccess(String token) {
      SearchHistory.getPreferences()
          .edit()
          .putString(KEY_FCM_LATEST_TOKEN_REPORTED_SUCCESS, token)
          .putLong(KEY_FCM_LAST_TIME_OF_REPORT_TOKEN_SUCCESS, System.currentTimeMillis())
          .apply();
    }

    static void saveReportAttempt(String token) {
      long now = System.currentTimeMillis();
      // The count goes up only for the same token on the same day as the last attempt; any other
      // case resets it to 0.
      int currentDailyCount = TextUtils.equals(token, getLastAttemptToken())
          && TimeUtils2.compareDay(now, getLastAttemptTime()) == 0
          ? getDailyRetryCount() + 1 : 0;
      SearchHistory.getPreferences().edit()
          .putString(KEY_FCM_LATEST_TOKEN_TRY_TO_REPORT, token)
          .putLong(KEY_FCM_LAST_TIME_OF_REPORT_TOKEN, now)
          .putInt(KEY_FCM_DAILY_RETRY_TIMES_OF_REPORT_TOKEN, currentDailyCount)
          .apply();
    }
  }
}
