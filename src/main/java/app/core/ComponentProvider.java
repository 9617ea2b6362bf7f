package app.core;

/**
 * Abstract factory for the response, signal sink, ad component, data source, store and request.
 */
public abstract class ComponentProvider {
   public abstract Response2 createResponse();

   public abstract SignalSink createSignalSink();

   public abstract AdComponent createAdComponent(AdRequestConfig2 config, AdViewBinding binding);

   public abstract DataSource6 createDataSource(AdRequestConfig2 config, TaskWithCallback task);

   public abstract ReadOnlyStore getStore();

   public abstract Request3 getRequest();
}
