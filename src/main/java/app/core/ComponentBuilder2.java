/*
 * Builder contract whose setters return the builder so calls can chain.
 */
package app.core;

public interface ComponentBuilder2 extends Builder {

    ComponentBuilder2 setRequestConfig(RequestConfig requestConfiguration);

    ComponentBuilder2 setClockProvider(ClockProvider clockProvider);
}
