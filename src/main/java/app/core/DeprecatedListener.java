/*
 * Declares a deprecated listener contract with one no-argument completion callback.
 */
package app.core;

@Deprecated
public interface DeprecatedListener extends ListenerBase {
    public abstract void onComplete();
}
