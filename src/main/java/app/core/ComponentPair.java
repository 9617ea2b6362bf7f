/*
 * Immutable holder for a primary component and a second component object; create builds one from a
 * new PrimaryComponent and a new SecondaryComponent.
 */
package app.core;

public final class ComponentPair {
  public final PrimaryComponent first;

  public static ComponentPair create() {
    return new ComponentPair(new PrimaryComponent(), new SecondaryComponent(), null);
  }

  public ComponentPair(PrimaryComponent first, com.google.android.gms.internal.ads.u26e second, byte[] bytes) {
    this.first = first;
    this.second = second;
  }

  public final com.google.android.gms.internal.ads.u26e second;
}
