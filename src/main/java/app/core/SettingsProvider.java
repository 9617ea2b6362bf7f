package app.core;

/**
 * Contract that gives settings as a ua4, either as a Task5 or by a direct call.
 */
public interface SettingsProvider {
    Task5<com.google.firebase.crashlytics.internal.settings.ua4> loadSettingsAsync();

    com.google.firebase.crashlytics.internal.settings.ua4 loadSettings();
}
