/*
 * Interface that returns typed configuration values, keyed by an ad position string.
 */
package app.core;

public interface ConfigReader {

    int getIntValue(String adPos);

    int getPadding(String adPos);

    int getLayoutRes(String adPos);

    int getAdChoicesPosition(String adPos);

    String getStringValue(String adPos);
}
