/*
 * Pairs a KeyFormat with a primitive class. The create factory returns a SettingsKeyFactoryEntry
 * subclass that also carries a DefaultSettings, and it passes null as the PlaceholderClass.
 */
package app.core;

public class KeyFactoryEntry {
    private final KeyFormat keyFormat;
    private final Class primitiveClass;

    KeyFactoryEntry(KeyFormat format, Class clazz, PlaceholderClass placeholder) {
        this.keyFormat = format;
        this.primitiveClass = clazz;
    }

    public static KeyFactoryEntry create(DefaultSettings settings, KeyFormat format, Class clazz) {
        return new SettingsKeyFactoryEntry(format, clazz, settings, null);
    }

    public final KeyFormat getKeyFormat() {
        return this.keyFormat;
    }

    public final Class getPrimitiveClass() {
        return this.primitiveClass;
    }
}
