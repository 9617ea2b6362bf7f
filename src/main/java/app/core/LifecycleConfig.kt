/*
 * Holds Matrix lifecycle settings: a supervisor config, foreground-service and overlay-window
 * monitor switches (both off by default), and a thread config.
 */
package app.core

import com.tencent.matrix.lifecycle.LifecycleThreadConfig

data class LifecycleConfig(
  val supervisorConfig: SupervisorConfig = SupervisorConfig(),
  val enableFgServiceMonitor: Boolean = false,
  val enableOverlayWindowMonitor: Boolean = false,
  val lifecycleThreadConfig: LifecycleThreadConfig = LifecycleThreadConfig()
) {
  /**
   * Prints the name MatrixLifecycleConfig instead of the class name.
   */
  override fun toString(): String =
    "MatrixLifecycleConfig(supervisorConfig=$supervisorConfig, enableFgServiceMonitor=$enableFgServiceMonitor, " +
      "enableOverlayWindowMonitor=$enableOverlayWindowMonitor, lifecycleThreadConfig=$lifecycleThreadConfig)"
}
