/*
 * Stateless Factory2 singleton; the private constructor makes INSTANCE the only instance.
 */
package app.core;

public final class DefaultFactory3 implements Factory2 {

   public static final DefaultFactory3 INSTANCE = new DefaultFactory3();


   private DefaultFactory3() {}
}
