/*
 * Builder that collects a context and an API key, then produces a ComponentImpl bound to the given
 * AppComponent. setContext rejects null at once, while setApiKey accepts it. build passes the
 * context through Checks2.checkBuilderRequirement before constructing.
 */
package app.core;

import android.content.Context;

import java.util.Objects;

final class ComponentBuilder implements ConfigProvider3 {
  private final AppComponent delegate;
  private Context context;
  private String apiKey;

  ComponentBuilder(AppComponent appComponent) {
    this.delegate = appComponent;
  }

  @Override
  public final ConfigProvider3 setContext(Context context) {
    this.context = Objects.requireNonNull(context);
    return this;
  }

  @Override
  public final ConfigProvider3 setApiKey(String apiKey) {
    this.apiKey = apiKey;
    return this;
  }

  @Override
  public final ConfigProvider4 build() {
    Checks2.checkBuilderRequirement(context, Context.class);
    return new ComponentImpl(delegate, context, apiKey, null);
  }
}
