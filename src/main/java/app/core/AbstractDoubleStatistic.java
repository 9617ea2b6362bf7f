/*
 * Base for statistics held as a single double, passing the value straight to AbstractDoubleValue
 * with DoubleValueHolder.
 */
package app.core;

public abstract class AbstractDoubleStatistic extends AbstractDoubleValue<DoubleValueHolder> {

  protected AbstractDoubleStatistic(double value) {
    super(value);
  }
}
