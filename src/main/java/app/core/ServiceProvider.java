/*
 * Supplies a ServiceHandle by passing the context, config reader and preferences from its three
 * providers to ServiceLocator.create.
 */
package app.core;

import android.content.Context;

public final class ServiceProvider
  implements Supplier2
{
  private final Provider4 contextProvider;
  private final Provider4 configReaderProvider;
  private final Provider4 preferencesProvider;
  
  public ServiceProvider(Provider4 contextProvider, Provider4 configReaderProvider, Provider4 preferencesProvider)
  {
    this.contextProvider = contextProvider;
    this.configReaderProvider = configReaderProvider;
    this.preferencesProvider = preferencesProvider;
  }
  
  @Override
  public final ServiceHandle get()
  {
    // Each get calls create again; a cast throws ClassCastException if a provider yields a value
    // of another type.
    return ServiceLocator.create((Context)contextProvider.get(), (ConfigReader2)configReaderProvider.get(), (Preferences)preferencesProvider.get());
  }
}
