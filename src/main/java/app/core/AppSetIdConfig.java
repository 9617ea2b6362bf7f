/*
 * Defines two flags for the app set ID lookup: an on/off switch that defaults to false and a
 * timeout that defaults to 2000 ms.
 */
package app.core;

public final class AppSetIdConfig {
    public static final Flag TIMEOUT_ENABLED;
    public static final Flag TIMEOUT_MILLIS;

    static {
        TIMEOUT_ENABLED = Flag.defineBoolean("gads:timeout_for_app_set_id_info_gmscore:enabled", false);
        TIMEOUT_MILLIS = Flag.defineLong("gads:timeout_for_app_set_id_info_gmscore:millis", 2000L);
    }
}
