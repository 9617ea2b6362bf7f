package app.core;

/**
 * A single action to run.
 */
abstract interface Step {
  /** Runs this step. */
  public abstract void execute();
}
