/*
 * Transformer whose apply only casts its input to Track. Null passes through, and other types
 * throw ClassCastException.
 */
package app.core;

public final class ResultCaster implements Transformer3 {
  public final ResultProvider source;

  public ResultCaster(final ResultProvider source) {
    this.source = source;
  }

  @Override
  public final Object apply(final Object result) {
    return (Track) result;
  }
}
