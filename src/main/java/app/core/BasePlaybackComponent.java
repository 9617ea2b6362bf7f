/*
 * Abstract base that joins PlaybackListener's behaviour with the PlaybackComponent interface and
 * adds nothing of its own.
 */
package app.core;

public abstract class BasePlaybackComponent extends PlaybackListener implements PlaybackComponent {


  public BasePlaybackComponent() {
  }


}
