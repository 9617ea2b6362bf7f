/*
 * An abstract builder whose setters return the builder and whose build() produces a KeyValue.
 */
package app.core;

public abstract class RequestBuilder5 {
    public abstract RequestBuilder5 setName(String name);
    public abstract RequestBuilder5 setValue(String value);
    public abstract KeyValue build();
}
