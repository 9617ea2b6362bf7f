/*
 * Singleton transformer whose apply always returns null; the input must still be a String, or the
 * cast fails.
 */
package app.core;

public final class NullTransformer implements Transformer3 {
  public static final NullTransformer INSTANCE = new NullTransformer();

  private NullTransformer() {
  }

  @Override
  public final Object apply(Object input) {
    final String value = (String)input;
    int unused = Constants.VALUE;
    return null;
  }
}
