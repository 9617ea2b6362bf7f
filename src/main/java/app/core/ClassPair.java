/*
 * Holds two Class objects as an immutable pair behind two getters; the static create method
 * returns a ClassPairImpl built from both classes and the given PairFunction.
 */
package app.core;

public class ClassPair {
  private final Class first;

  private final Class second;

  ClassPair(final Class first, final Class second, ClassPairFactory pairFactory) {
    this.first = first;
    this.second = second;
  }

  public final Class getFirst() {
    return this.first;
  }

  public final Class getSecond() {
    return this.second;
  }

  public static ClassPair create(final PairFunction function, final Class first,
                                 final Class second) {
    return new ClassPairImpl(first, second, function, null);
  }
}
