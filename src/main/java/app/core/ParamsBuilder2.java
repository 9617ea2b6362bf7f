/*
 * Abstract builder that sets a name and a URL, with each setter returning the builder for
 * chaining, and then builds a ResultInfo.
 */
package app.core;

public abstract class ParamsBuilder2 {
    public abstract ParamsBuilder2 setName(String s);
    public abstract ParamsBuilder2 setUrl(String url);
    public abstract ResultInfo build();
}
