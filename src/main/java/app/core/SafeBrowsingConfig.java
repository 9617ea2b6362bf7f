/*
 * Declares two flags: a string API key and a boolean debug switch that is off by default.
 */
package app.core;

public final class SafeBrowsingConfig {
    public static final Flag API_KEY = Flag.ofString("gads:safe_browsing:api_key", "YOUR_API_KEY");
    public static final Flag DEBUG = Flag.ofBoolean("gads:safe_browsing:debug", false);
}
