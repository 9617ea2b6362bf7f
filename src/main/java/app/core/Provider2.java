/*
 * Declares a single provide method that returns a ResultHolder2.
 */
package app.core;

public interface Provider2 {
    ResultHolder2 provide();
}
