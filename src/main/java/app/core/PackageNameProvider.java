/*
 * Returns the package name of the context from its provider, passed through
 * SemanticVersion.checkNotNull.
 */
package app.core;

public final class PackageNameProvider implements Supplier2 {
  private final Provider4 contextProvider;

  public PackageNameProvider(final Provider4 provider) {
    contextProvider = provider;
  }

  @Override
  public final String get() {
    String packageName = ((ContextProvider4) this.contextProvider).getContext().getPackageName();
    SemanticVersion.checkNotNull(packageName);
    return packageName;
  }
}
