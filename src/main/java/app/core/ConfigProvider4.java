/*
 * Exposes a ProviderConfig and a Settings2 to callers through two getters.
 */
package app.core;

public interface ConfigProvider4 {
    ProviderConfig getConfig();

    Settings2 getSettings();
}
