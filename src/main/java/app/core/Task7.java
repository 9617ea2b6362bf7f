/*
 * Single-method callback run with no arguments and no result.
 */
package app.core;

public interface Task7 {
   void execute();
}
