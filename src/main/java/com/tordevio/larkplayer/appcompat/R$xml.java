/*
 * Integer resource identifier for an XML resource; a non-instantiable holder.
 */
package com.tordevio.larkplayer.appcompat;

public final class R$xml {

  public static final int searchable = 2132082694;

  private R$xml() {
  }
}
