/*
 * Checked exception that wraps a message together with its underlying cause.
 */
package com.music.player.ads.exception;

public class AdSdkInitException extends Exception {
  public AdSdkInitException(String message, Throwable cause) {
    super(message, cause);
  }
}
