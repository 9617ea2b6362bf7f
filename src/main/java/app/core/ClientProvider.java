/*
 * Supplies the AdClient held by the binding, read fresh on each call and passed through
 * SemanticVersion.checkNotNull; get and getClient return the same value with different types.
 */
package app.core;

public final class ClientProvider implements Supplier2 {
  private final AdViewBinding binding;

  public ClientProvider(AdViewBinding binding) {
    this.binding = binding;
  }

  @Override
  public final Object get() {
    var kc = this.binding.getAdClient();
    SemanticVersion.checkNotNull(kc);
    return kc;
  }

  public final AdClient getClient() {
    var kc = this.binding.getAdClient();
    SemanticVersion.checkNotNull(kc);
    return kc;
  }
}
