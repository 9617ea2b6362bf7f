/*
 * Mutable holder for a single boolean that code can read and change through a shared reference.
 */
package app.core;

public class BooleanHolder {
   public boolean value;

   public BooleanHolder(boolean value) {
      this.value = value;
   }
}
