/*
 * Declares a listener contract whose nested callback reports one boolean outcome.
 */
package app.core;

public interface BoolCallbackContract extends LifecycleListener2 {

    public interface BoolCallback {
        void onResult(boolean success);
    }
}
