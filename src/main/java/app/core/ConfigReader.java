package app.core;

/**
 * Each getter looks up a value by its key string.
 */
public interface ConfigReader {

    int getIntValue(String str);

    int getPadding(String str);

    int getLayoutRes(String str);

    int getAdChoicesPosition(String str);

    String getStringValue(String str);
}
