/*
 * Callback interface with one no-argument onResult method.
 */
package app.core;

public interface ResultCallback10
{
    void onResult();
}
