/*
 * Declares a single source that returns its data as a Result2.
 */
package app.core;

public interface DataSource6 {

    Result2 getData();
}
