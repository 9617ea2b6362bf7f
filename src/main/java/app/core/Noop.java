/*
 * Holds one shared, stateless instance of a marker type.
 */
package app.core;

public final class Noop implements Marker14 {
   public static final Noop INSTANCE = new Noop();

   private Noop() {
   }
}
