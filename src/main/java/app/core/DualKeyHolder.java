/*
 * Holds a key and a second key derived from it by KeyDeriver.derive, each stored as
 * ImmutableBytes. create is the only way to build one, and a failing derivation surfaces as its
 * GeneralSecurityException.
 */
package app.core;

import java.security.GeneralSecurityException;

final class DualKeyHolder implements KeyHolder {

  private final ImmutableBytes primary;
  private final ImmutableBytes secondary;

  private DualKeyHolder(byte[] keyA, byte[] keyB) {
    this.primary = ImmutableBytes.copyFrom(keyA);
    this.secondary = ImmutableBytes.copyFrom(keyB);
  }

  /** The second key is derived from the given one. */
  static DualKeyHolder create(byte[] keyA) throws GeneralSecurityException {
    return new DualKeyHolder(keyA, KeyDeriver.derive(keyA));
  }
}
