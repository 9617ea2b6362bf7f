/*
 * Integer resource identifiers for string resources; a non-instantiable constants holder.
 */
package com.tordevio.larkplayer.appcompat;

public final class R$string {

  public static final int app_name = 2131886157;

  public static final int search_hint = 2131887237;

  private R$string() {
  }
}
