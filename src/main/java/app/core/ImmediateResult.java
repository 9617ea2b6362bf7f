package app.core;

/** Delivers a fixed value to {@code onResult}. */
public final class ImmediateResult extends AdCallback {

  private final Object value;

  private ImmediateResult(Object value) {
    this.value = value;
  }

  public static ImmediateResult of(Object value) {
    return new ImmediateResult(value);
  }

  /**
   * Every call hands the same stored value to onResult, and that value may be null.
   */
  public void deliver() {
    onResult(value);
  }
}
