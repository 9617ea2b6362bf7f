package app.core;

/** An ad that loads under the settings of its ad slot (cache size, show count, expiry). */
public interface AdLoadable {
    void setConfig(AdSlot2 config);
}
