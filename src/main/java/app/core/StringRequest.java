/*
 * Volley request that returns the response body as a String, decoded with the charset named in the
 * response headers, and hands it to a listener read under a lock.
 */
package app.core;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {
    private final Object lock = new Object();
    @GuardedBy("mLock")
    @Nullable
    private Response.Listener<String> listener;

    public StringRequest(int i, String str, Response.Listener<String> listener, @Nullable Response.ErrorListener errorListener) {
        super(i, str, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse2 networkResponse2) {
        // If that charset is unsupported, the body is decoded with the platform default charset
        // instead. Cache headers are parsed in either case.
        String str;
        try {
            str = new String(networkResponse2.data, HttpHeaderParser.parseCharset(networkResponse2.headers));
        } catch (UnsupportedEncodingException unused) {
            str = new String(networkResponse2.data);
        }
        return Response.success(str, HttpHeaderParser.parseCacheHeaders(networkResponse2));
    }

    @Override
    protected void deliverResponse(String str) {
        // The listener is read under the lock but called outside it, so the callback never runs
        // while the lock is held.
        Response.Listener<String> responseListener;
        synchronized (this.lock) {
            responseListener = this.listener;
        }
        if (responseListener != null) {
            responseListener.onResponse(str);
        }
    }
}
