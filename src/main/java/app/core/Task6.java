/*
 * Unit of work run with no arguments and no result.
 */
package app.core;

public interface Task6 {
    void execute();
}
