/*
 * Declares a single no-argument initialize hook.
 */
package app.core;

public interface Initializable {
    void initialize();
}
