/*
 * Receives one of two outcomes of a load: success or failure.
 */
package app.core;

public interface LoadListener2 {

    void onLoaded();

    void onFailed();
}
