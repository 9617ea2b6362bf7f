/*
 * Reports two independent flags: whether something is ready, and enabled.
 */
package app.core;

public interface ReadinessCheck3 {
   boolean isReady();

   boolean isEnabled();
}
