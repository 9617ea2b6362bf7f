/*
 * Provides the string from UrlModule.getInstance(), failing through Preconditions2 when it is
 * null; create returns a single instance built lazily on first access to Holder.
 */
package app.core;

public final class StringProvider implements Provider5<String> {
  public static StringProvider create() {
    return StringProvider.Holder.INSTANCE;
  }

  public static String provideString() {
    return Preconditions2.checkNotNull(
            UrlModule.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideString();
  }

  private static final class Holder {
    private static final StringProvider INSTANCE = new StringProvider();
  }
}
