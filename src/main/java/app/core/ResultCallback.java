package app.core;

/** Receives the result of an asynchronous request, such as a page's refresh through the bridge. */
public interface ResultCallback<T> {
    void onResult(T result);
}
