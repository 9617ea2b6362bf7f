/*
 * Single-method listener that receives one boolean value.
 */
package app.core;

public interface FlagListener
{
    void onFlagChanged(final boolean p0);
}
