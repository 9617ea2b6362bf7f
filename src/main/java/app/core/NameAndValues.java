/*
 * Pairs a name with an array of values; the constructor's int argument is not stored.
 */
package app.core;

public final class NameAndValues {
    public final String name;
    public final String[] values;

    public NameAndValues(String name, String[] values, int i) {
        this.name = name;
        this.values = values;
    }
}
