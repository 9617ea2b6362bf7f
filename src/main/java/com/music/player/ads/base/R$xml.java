/*
 * Holds one compile-time int constant that identifies the network_security_config XML resource.
 */
package com.music.player.ads.base;

public final class R$xml
{
  public static final int network_security_config = 2132082690;

  private R$xml()
  {
    super();
  }
}
