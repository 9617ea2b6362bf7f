/*
 * Immutable holder that carries a single AdOptions value.
 */
package app.core;

public final class ValueHolder4 {
   public final AdOptions adOptions;

   public ValueHolder4(AdOptions adOptions) {
      this.adOptions = adOptions;
   }
}
