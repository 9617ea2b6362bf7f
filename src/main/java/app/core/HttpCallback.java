package app.core;

/**
 * Callback of an asynchronous OkHttp call (onResponse / onFailure).
 */
public interface HttpCallback extends okhttp3.Callback {
}
