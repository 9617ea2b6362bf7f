/*
 * Abstract builder for Config: set the name and version, then call build.
 */
package app.core;

public abstract class ConfigBuilder {
    public abstract Config build();

    public abstract ConfigBuilder setName(String str);

    public abstract ConfigBuilder setVersion(int i);
}
