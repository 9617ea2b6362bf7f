/*
 * A Builder that also accepts a request config and a clock; each setter returns a
 * ConfigurableBuilder so calls can be chained.
 */
package app.core;

public interface ConfigurableBuilder extends Builder {

    ConfigurableBuilder setRequestConfig(RequestConfig requestConfig);

    ConfigurableBuilder setClock(ClockProvider clock);
}
