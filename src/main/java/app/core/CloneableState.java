/*
 * Two mutable public fields whose clone copies both values.
 */
package app.core;

public final class CloneableState implements Cloneable {
  public boolean enabled;
  public int priority;

  @Override
  public final CloneableState clone() {
    try {
      return (CloneableState) super.clone();
    } catch (CloneNotSupportedException e) {
      // Cannot be reached because the class implements Cloneable.
      throw new AssertionError();
    }
  }
}
