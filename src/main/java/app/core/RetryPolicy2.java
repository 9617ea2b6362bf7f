/*
 * Retry policy contract: current timeout, attempt count, and a retry step that may throw.
 */
package app.core;

import com.android.volley.VolleyError;

public interface RetryPolicy2 {

    public int getCurrentTimeout();

    public int getCurrentRetryCount();

    public void retry(VolleyError error) throws VolleyError;
}
