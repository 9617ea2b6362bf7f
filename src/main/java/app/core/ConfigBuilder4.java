/*
 * Abstract fluent builder: each setter returns a ConfigBuilder4 so calls can chain, and build
 * yields the Config.
 */
package app.core;

public abstract class ConfigBuilder4
{
    public abstract Config build();
    
    public abstract ConfigBuilder4 setEnabled(final boolean enabled);
    
    public abstract ConfigBuilder4 setName(final String name);
    
    public abstract ConfigBuilder4 setVisible(final boolean visible);
}
