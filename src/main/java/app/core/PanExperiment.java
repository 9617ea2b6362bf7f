/*
 * Declares a flag keyed "gads:pan:experiment_id" with an empty default.
 */
package app.core;

public final class PanExperiment {
   public static final Flag EXPERIMENT_ID = Flag.create("gads:pan:experiment_id", "");
}
