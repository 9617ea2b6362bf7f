package app.core;

/**
 * Holds two string values.
 */
final public class StringPair2 {

    public String first;
    public String second;

    public StringPair2() {}
}
