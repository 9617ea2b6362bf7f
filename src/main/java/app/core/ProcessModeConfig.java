package app.core;

/**
 * Whether playback runs in its own ":playback" process: a remote-config switch, off unless the
 * config turns it on.
 */
public class ProcessModeConfig {
    public static boolean isEnabled() {
        return ConfigManager.getInstance().isEnabled("multi_process_mode");
    }
}
