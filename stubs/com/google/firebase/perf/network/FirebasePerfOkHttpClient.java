// Stand-in for Firebase Performance's OkHttp wrapper (not served): runs the call as it is and logs
// its URL, result and duration locally (logcat tag "FirebasePerf"); nothing is sent.
package com.google.firebase.perf.network;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    private static final String TAG = "FirebasePerf";

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        long start = SystemClock.elapsedRealtime();
        try {
            Response response = call.execute();
            record(call, String.valueOf(response.code()), start);
            return response;
        } catch (IOException e) {
            record(call, e.toString(), start);
            throw e;
        }
    }

    public static void enqueue(Call call, Callback callback) {
        long start = SystemClock.elapsedRealtime();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                record(c, e.toString(), start);
                callback.onFailure(c, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                record(c, String.valueOf(response.code()), start);
                callback.onResponse(c, response);
            }
        });
    }

    /**
     * Only logs method, URL, outcome and duration to logcat here; the library builds a network
     * metric with payload sizes and uploads it.
     */
    private static void record(Call call, String result, long start) {
        Log.d(TAG, call.request().method() + " " + call.request().url() + " -> " + result + " in "
                + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
