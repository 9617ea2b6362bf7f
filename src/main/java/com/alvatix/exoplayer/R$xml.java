/*
 * Exposes an XML resource's integer ID as a constant.
 */
package com.alvatix.exoplayer;

public final class R$xml {
  public static final int network_security_config = 0x7f150002;

  /**
   * Private constructor blocks instantiation.
   */
  private R$xml() {
  }
}
