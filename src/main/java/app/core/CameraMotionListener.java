package app.core;

/**
 * A listener for camera motion.
 */
public interface CameraMotionListener {

  /**
   * Called when there's new camera motion data.
   *
   * @param timeUs The sample time, relative to the stream offset.
   * @param rotation The three float values read from the sample.
   */
  void onCameraMotion(long timeUs, float[] rotation);

  /**
   * Called when the camera motion renderer is reset or disabled.
   */
  void onCameraMotionReset();
}
