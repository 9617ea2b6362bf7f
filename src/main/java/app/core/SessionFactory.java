/*
 * Abstract factory whose create builds a DataSourceBase from a request config and view info.
 */
package app.core;

public abstract class SessionFactory implements AdLoaderFactory2 {
   public abstract DataSourceBase create(AdRequestConfig2 config, ViewInfo viewInfo);
}
