/*
 * Checked exception that wraps a message together with its underlying cause.
 */
package com.music.player.ads.exception;

public class AdShowException extends Exception {

  public AdShowException(String message, Throwable cause) {
    super(message, cause);
  }
}
