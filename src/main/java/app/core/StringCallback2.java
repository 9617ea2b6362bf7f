package app.core;

/**
 * Callback that receives a single string result through onResult.
 */
public interface StringCallback2 {
    void onResult(String result);
}
