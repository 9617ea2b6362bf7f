package app.core;

/** Provides the value of a {@link Module}, failing if it is null. */
public final class NonNullProvider  implements Factory {
  private final Module module;

  public NonNullProvider(Module module) {
    this.module = module;
  }

  @Override
  public ProvidedValue get() {
    return provideNonNull(module);
  }

  /**
   * A null from module.provide() is never returned as is; checkNotNull rejects it with the message
   * below.
   */
  public static ProvidedValue provideNonNull(Module module) {
    return Preconditions22.checkNotNull(
        module.provide(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NonNullProvider create(Module module) {
    return new NonNullProvider(module);
  }
}
