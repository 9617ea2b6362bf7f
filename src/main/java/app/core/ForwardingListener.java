/*
 * Wraps an optional delegate listener for ad playback events and keeps an overlay controller in
 * step: start hides the overlay and progress refreshes it. For each event it handles, the delegate
 * is called first, when one is set, and the controller after.
 */
package app.core;

import androidx.annotation.Nullable;

/**
 * Forwards events to an optional delegate and updates the overlay controller.
 */
final class ForwardingListener implements AdEventListener10 {
  private final OverlayListener controller;

  @Nullable private final AdEventListener10 delegate;

  public ForwardingListener(
      OverlayListener controller, @Nullable AdEventListener10 delegate) {
    this.controller = controller;
    this.delegate = delegate;
  }

  @Override
  public final void onStarted() {
    if (delegate != null) {
      delegate.onStarted();
    }
    controller.hideOverlay();
  }

  @Override
  public final void onBuffering() {
    if (delegate != null) {
      delegate.onBuffering();
    }
  }

  @Override
  public final void onProgress(int buffer) {
    if (delegate != null) {
      delegate.onProgress(buffer);
    }
    controller.refreshOverlay();
  }

  /**
   * Pause and resume are neither passed to the delegate nor shown to the controller.
   */
  @Override
  public final void onPaused() { }

  @Override
  public final void onResumed() { }

  @Override
  public final void onCompleted() {
    if (delegate != null) {
      delegate.onCompleted();
    }
  }
}
