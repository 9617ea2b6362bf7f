/*
 * Keeps tracking URL requests as JSON lists in SharedPreferences under the keys "pending" and
 * "failed", and sends them one at a time. trackWithParams moves failed items back to pending,
 * queues the new item and calls sendPending, which takes the head item and either drops it when it
 * is older than 30 minutes or sends it. The HTTP callbacks clear the static sending flag on an
 * executor thread and call sendPending again, which drains the queue. The sending flag stops a
 * second send from starting while one is under way.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.ads.selfbuild.tracking.SensorReportParam;
import com.music.ads.selfbuild.tracking.model.AlvatixTrackingURLModel;

import java.util.ArrayList;
import java.util.List;

public class TrackingManager {

    private static final String TAG = "qg2";
    /**
     * Set when sendPending takes an item and reset by the request callbacks; it is read and
     * written under the class lock in the synchronized methods.
     */
    static boolean sending = false;

    /**
     * Reads the whole list, removes the head and writes the rest back; an empty list gives null
     * and leaves storage untouched.
     */
    protected static AlvatixTrackingURLModel dequeueItem(Context context, String key) {
        new StringBuilder().append("dequeueItem: ").append(key);
        AlvatixTrackingURLModel o = null;
        List<AlvatixTrackingURLModel> list = getList(context, key);
        if (list.size() > 0) {
            o = list.get(0);
            list.remove(0);
            setList(context, key, list);
        }
        return o;
    }

    /**
     * Failed items are added after the existing pending ones, so retries run after requests
     * already queued; the failed key is then rewritten as an empty list, not removed.
     */
    protected static void moveFailedToPending(Context context) {
        List<AlvatixTrackingURLModel> failedList = getList(context, "failed");
        List<AlvatixTrackingURLModel> pendingList = getList(context, "pending");
        pendingList.addAll(failedList);
        setList(context, "pending", pendingList);
        failedList.clear();
        setList(context, "failed", failedList);
    }

    protected static void enqueueItem(Context context, String key, AlvatixTrackingURLModel item) {
        new StringBuilder().append("enqueueItem: ").append(key);
        // IMPRESSION and UNKNOW items are never stored in the failed list, so they are not retried
        // after a failed send.
        if (TextUtils.equals(key, "failed") && (item.getType() == AlvatixTrackingURLModel.Type.IMPRESSION || item.getType() == AlvatixTrackingURLModel.Type.UNKNOW)) {
            return;
        }
        List<AlvatixTrackingURLModel> list = getList(context, key);
        list.add(item);
        // The failed list keeps only its newest 2 items: adding a third to two stored items
        // removes the oldest.
        while (TextUtils.equals(key, "failed") && list.size() > 2) {
            list.remove(0);
        }
        setList(context, key, list);
    }

    /**
     * A missing key, an empty string or JSON that fails to parse all give a new empty ArrayList
     * that callers may change; parse errors are logged.
     */
    protected static List<AlvatixTrackingURLModel> getList(Context context, String key) {
        new StringBuilder().append("getList: ").append(key);
        SharedPreferences prefs = getPreferences(context);
        String json = prefs.getString(key, null);
        List<AlvatixTrackingURLModel> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<AlvatixTrackingURLModel>>(){}.getType());
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }
        if (null == list) list = new ArrayList<>();
        return list;
    }

    protected static void setList(Context context, String key, List<AlvatixTrackingURLModel> list) {
        new StringBuilder().append("setList: ").append(key);
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // A null list removes the key; otherwise the whole list is stored as one JSON string.
        if (null == list) {
            editor.remove(key);
        } else {
            editor.putString(key, new Gson().toJson(list));
        }
        // apply updates the in-memory preferences at once and writes to disk later, so the next
        // getList call sees the change.
        editor.apply();
    }

    /**
     * A null context or an empty url is logged and returns without touching storage or starting a
     * send.
     */
    public static synchronized void trackWithParams(Context context, String url, AlvatixTrackingURLModel.Type type, SensorReportParam params, boolean needClientParams, String adType) {
        if (null == context) {
            Log.e(TAG, "track - ERROR: Context parameter is null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "track - ERROR: url parameter is null");
            return;
        }
        // Failed items move back before the new one is queued, so the new item goes after them.
        moveFailedToPending(context);
        AlvatixTrackingURLModel model = new AlvatixTrackingURLModel();
        model.setUrl(url);
        model.setType(type);
        // This timestamp is what sendPending checks against its 30-minute limit.
        model.setStartTimestamp(System.currentTimeMillis());
        model.setSensorReportParam(params);
        model.setNeedClientParams(needClientParams);
        model.setAdFormat(adType);
        enqueueItem(context, "pending", model);
        sendPending(context);
    }

    public static synchronized void track(Context context, String url, AlvatixTrackingURLModel.Type type, String adType) {
        trackWithParams(context, url, type, null, false, adType);
    }

    protected synchronized static void sendPending(final Context context) {
        // While a send is under way, the new item stays queued until a callback clears the flag
        // and calls sendPending again.
        if (TrackingManager.sending) return;
        TrackingManager.sending = true;
        final AlvatixTrackingURLModel item = TrackingManager.dequeueItem(context, "pending");
        // An empty queue clears the flag and stops sending.
        if (null == item) {
            TrackingManager.sending = false;
        } else if ((item.getStartTimestamp() + (30 * 60 * 1000)) < System.currentTimeMillis()) {
            // Items older than 30 minutes are dropped.
            TrackingManager.sending = false;
            // The flag is cleared first so this recursive call is not stopped by the check above;
            // the limit is 30 * 60 * 1000 = 1,800,000 ms, so an item queued 1,800,001 ms ago is
            // skipped and the next one is tried.
            TrackingManager.sendPending(context);
        } else {
            SensorReportParam sensorReportParam = item.getSensorReportParam();
            // Items with no sensor parameters, or an empty set, are sent as a plain HTTP request
            // to their URL.
            if (null == sensorReportParam || sensorReportParam.isEmpty()) {
                sendRequest(context, item);
            } else {
                sendWithSensorParams(context, item, item.getSensorReportParam());
            }
        }
    }

    private static void sendWithSensorParams(final Context context, final AlvatixTrackingURLModel item, SensorReportParam params) {
    }

    private static void sendRequest(final Context context, final AlvatixTrackingURLModel item) {
        // The request is started with the item's URL and its needClientParams setting; the
        // callbacks below run when it finishes.
        HttpRequest o = new HttpRequest(context);
        o.start(context, item.getUrl(), new HttpRequest.Callback() {
            @Override
            public void onStart(HttpRequest request) {
                getTag();
            }

            @Override
            public void onFail(HttpRequest request, Exception exception) {
                Log.e(getTag(), "onAcmeHttpRequestFail: " + exception);
                // Recovery runs on the shared executor under the class lock: the item goes to the
                // failed list, subject to the type filter and the size cap, the flag is cleared
                // and the next pending item is sent.
                AdExecutors.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (TrackingManager.class) {
                            TrackingManager.enqueueItem(context, "failed", item);
                            TrackingManager.sending = false;
                            TrackingManager.sendPending(context);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(HttpRequest request, String data) {
                getTag();
                new StringBuilder().append("onAcmeHttpRequestFinish").append(data);
                // On success the flag is cleared and the next pending item is sent; sendPending
                // takes the class lock itself.
                AdExecutors.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        TrackingManager.sending = false;
                        TrackingManager.sendPending(context);
                    }
                });
            }
        }, item.isNeedClientParams());
    }

    static String getTag() {
        return TAG;
    }

    protected static SharedPreferences getPreferences(Context context) {
        // Every list lives in one preferences file with a fixed name, obtained through
        // PrefsHelper.
        return PrefsHelper.INSTANCE.getPrefs(context, "com.alvatix.ads.tracking.AlvatixTrackingManager");
    }
}
