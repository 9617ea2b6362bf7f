package app.core;

/**
 * Each getter looks up a value by its key string.
 */
public interface ConfigReader {

    int getIntValue(String str);

    int getIntFlag(String str);

    int getIntConfig(String str);

    int getIntSetting(String str);

    String getStringValue(String str);
}
