/*
 * Immutable Keyed value pairing a name with an integer index.
 */
package app.core;

public final class ServiceKey implements Keyed {
   public final String name;
   public final int index;

   public ServiceKey(String name, int index) {
      this.name = name;
      this.index = index;
   }
}
