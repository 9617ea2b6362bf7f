/*
 * Constructing it only reads BaseFlag.DEFAULT into a local; neither argument is kept.
 */
package app.core;

public final class ConfigBuilder5 {
    public ConfigBuilder5(ConfigSource configSource, byte[] conditionHash) {
        int x = BaseFlag.DEFAULT;
    }
}
