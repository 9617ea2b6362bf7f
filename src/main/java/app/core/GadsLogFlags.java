/*
 * Holds a boolean flag named gads:log:verbose_enabled that defaults to false.
 */
package app.core;

public final class GadsLogFlags {
    public static final Flag VERBOSE_ENABLED = Flag.ofBoolean("gads:log:verbose_enabled", false);
}
