/*
 * Declares one method, dispose, with no arguments and no result.
 */
package app.core;

public interface Disposable {
    public void dispose();
}
