/*
 * Runs one HTTP request per start() call and reports to a Callback through a main-looper Handler.
 * start() stores the callback and handler, then checks the url and the network. On the main thread
 * it posts onStart and reads a user agent, and executeRequest then moves the work to the shared
 * executor. There, appendQueryParameters may add common parameters, and doRequest performs a GET
 * or POST and posts the outcome back. Every invoke method posts to handler, so start() must set it
 * first.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

//#this starts a http request in a thread pool, it initializes the request on ui thread, detects network, adds the query paraameters, and calls back success or fail on ui thread
public class HttpRequest {

    /**
     * Static, so changing it affects the later requests of every instance; setConnectTimeout is
     * the only place it is read.
     */
    protected static int timeout = 4000; // connect timeout, 4 seconds
    private static final String TAG = "ig2";

    protected Callback callback = null;
    protected Handler handler = null;
    /**
     * A non-empty value switches doRequest to POST, and the body is written after connecting;
     * being protected, it is set from a subclass or from this package.
     */
    protected String requestBody = null;
    protected Context context;

    public interface Callback {

        void onStart(HttpRequest request);

        void onSuccess(HttpRequest request, String response); // response is the body; empty when it could not be read

        void onFail(HttpRequest request, Exception e); //in invokeFail call, request is "this", exception is reason
    }

    public HttpRequest(Context context) {
        this.context = context;
    }

    // adds the common query parameters that the url does not already carry
    private String appendQueryParameters(String url, boolean appendParams) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (appendParams) {
            Iterator iterator = ((AppComponent) ComponentProvider.get(this.context.getApplicationContext())).getQueryParamProvider().getParams(Integer.MAX_VALUE).entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // A provider parameter is skipped when the url already has a non-empty value for
                // it: for ?a=1 with provided a=2 and b=3, the result ends ?a=1&b=3.
                if (TextUtils.isEmpty(uri.getQueryParameter((String) entry.getKey()))) {
                    builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    private void executeRequest(final String url, final String userAgent, final boolean isDwhEventsReq) { // requests mustn't start in the main thread
        AdExecutors.getInstance().getExecutor().execute(new Runnable() { public void run() {
            // The parameter lookup also runs on the executor, and isDwhEventsReq decides whether
            // any parameters are appended.
            HttpRequest.this.doRequest(HttpRequest.this.appendQueryParameters(url, isDwhEventsReq), userAgent); }});
    }

    protected void doRequest(String url, String userAgent) {

        StringBuilder builder = new StringBuilder();
        builder.append("doRequest: ");
        builder.append(url);

        HttpURLConnection httpURLConnection = null;
        try {
            // Any failure from here on, including a malformed url, is caught below and reported
            // through onFail; finally disconnects the connection either way.
            httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            httpURLConnection.setRequestProperty("User-Agent", userAgent);
            httpURLConnection.setRequestProperty("x-requested-with-version", DeviceInfo2.getAppVersion());
            RequestInterceptor.getInstance().onRequest(httpURLConnection);
            httpURLConnection.setRequestMethod(TextUtils.isEmpty(requestBody) ? "GET" : "POST"); // POST when a request body is set
            httpURLConnection.setConnectTimeout(timeout);
            httpURLConnection.setDoInput(true);
            // doOutput must be set before connect(), because later changes throw
            // IllegalStateException, and it must be true for getOutputStream below.
            httpURLConnection.setDoOutput(!TextUtils.isEmpty(requestBody));
            httpURLConnection.connect();
            if (!TextUtils.isEmpty(requestBody)) {
                outputRequestBody(requestBody,httpURLConnection.getOutputStream());
            }
            int responseCode = httpURLConnection.getResponseCode();
            // Only 200 counts as success; any other code, such as 204 or 404, goes to onFail with
            // the code in the message.
            if (responseCode == 200) {
                // Response headers reach the interceptor only on a 200 response.
                RequestInterceptor.getInstance().onResponse(url, httpURLConnection.getHeaderFields());

                String responseBody = stringFromInputStream(httpURLConnection.getInputStream());
                invokeSuccess(responseBody == null ? "":responseBody);

            } else {
                invokeFail(new Exception("AlvatixHttpRequest - Error: invalid status code: " + responseCode));
            }
        } catch (Exception exception) {
            // The cause is wrapped in a new Exception, so callbacks need getCause() to see the
            // original type, such as SocketTimeoutException.
            invokeFail(new Exception(exception));
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    protected void invokeFail(Exception exception) {

        StringBuilder builder = new StringBuilder();
        builder.append("invokeFail: ");
        builder.append(exception);

        // Posting keeps onFail on the main thread even when this is called from the executor;
        // handler must already have been set by start().
        this.handler.post(new Runnable() {
            public void run() {
                // callback is read when the runnable runs, so a null listener drops the result
                // without notice.
                if (callback != null) {
                    callback.onFail(HttpRequest.this, exception);
                }
            }
        });
    }

    protected void outputRequestBody(String requestBody,OutputStream outputStream) {
        // A null stream or an empty body writes nothing; write errors are only logged, so
        // doRequest still goes on to read the response code.
        if ((outputStream != null) && !TextUtils.isEmpty(requestBody)) {
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new OutputStreamWriter(outputStream));
                writer.write(requestBody);
                writer.flush();
            } catch (IOException exception) {
                Log.e(TAG, "outputRequestBody - Error:" + exception);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException exception) {
                        Log.e(TAG, "outputRequestBody - Error:" + exception);
                    }
                }
            }
        }
    }

    public void start(Context context, String url, Callback listener, boolean isDwhEventsReq) {

        StringBuilder builder = new StringBuilder();
        builder.append("start: ");
        builder.append(url);

        // These assignments come before any check because every failure path below posts through
        // handler to callback.
        this.callback = listener;
        this.handler = new Handler(Looper.getMainLooper());

        // This host check only reports to AppLog; a url that does not match, or is malformed,
        // still continues to the checks below.
        try {
            URL parsedUrl = new URL(url);
            if (!Patterns.WEB_URL.matcher(parsedUrl.getHost()).matches()) {
                AppLog.reportCaught(new IllegalArgumentException("AlvatixHttpRequest - Error: not matches pattern, Android: " + Build.VERSION.SDK_INT + " url: " + url));
            }
        } catch (MalformedURLException exception) {
            AppLog.reportCaught(exception);
        }
        if (TextUtils.isEmpty(url)) { // inspect url isEmpty
            Exception exception = new Exception("AlvatixHttpRequest - Error: null or empty url, dropping call " + url);
            AppLog.reportCaught(exception);
            invokeFail(exception);
            return;
        }

        // Any Throwable from the connectivity lookup, such as a missing permission, leaves
        // isInternet false and fails the call.
        boolean isInternet = false;
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            isInternet = networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Throwable ignored) {
        }
        if (!isInternet) {
            invokeFail(new Exception("AlvatixHttpRequest - Error: internet connection not detected, dropping call"));
            return;
        }
        // execute http request on seperate thread
        this.handler.post(new Runnable() {
            public void run() {
                // This runnable already runs on the main thread and invokeStart posts again, so
                // onStart is queued ahead of any result the executor posts later.
                HttpRequest.this.invokeStart();
                // The user agent is read on the main thread; an empty one fails the request before
                // anything reaches the executor.
                String userAgent = ProcessHelper.getUserAgent(context);
                if (!TextUtils.isEmpty(userAgent)) {
                    executeRequest(url, userAgent, isDwhEventsReq);
                    return;
                }
                HttpRequest.this.invokeFail(new Exception("AlvatixHttpRequest - Error: User agent cannot be retrieved"));
            }
        });
    }

    /**
     * readLine drops line terminators, so lines are joined without separators: a body of a,
     * newline, b comes back as ab.
     */
    protected String stringFromInputStream(InputStream inputStream) {
        StringBuilder builder = null;
        BufferedReader reader = null;
        try {
            builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String readLine = reader.readLine();
                if (readLine == null) {
                    break;
                }
                builder.append(readLine);
            }
        } catch (IOException exception) {
            Log.e(TAG, "stringFromInputString - Error:" + exception);
            // An IOException partway through discards the text read so far, so the method returns
            // null rather than a truncated body.
            builder = null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exception2) {
                    Log.e(TAG, "stringFromInputString - Error:" + exception2);
                }
            }
        }
        return builder != null ? builder.toString() : null;
    }

    protected void invokeSuccess(String bodyContent) {
        this.handler.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onSuccess(HttpRequest.this, bodyContent);
                }
            }
        });
    }

    protected void invokeStart() {
        this.handler.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onStart(HttpRequest.this);
                }
            }
        });
    }

    /** A plain request: the url goes out as given, without the common query parameters. */
    public void start(Context context, String url, Callback listener) {
        start(context, url, listener, false);
    }

    /**
     * Same as start, but with isDwhEventsReq true, so common query parameters missing from the url
     * are appended on the executor thread.
     */
    public void startWithDefaults(Context context, String url, Callback listener) {
        start(context, url, listener, true);
    }
}
