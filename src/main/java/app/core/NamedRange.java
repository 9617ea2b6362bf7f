/*
 * A name with start and end longs; nothing checks that start precedes end.
 */
package app.core;

final class NamedRange {
   public final String name;
   public final long start;
   public final long end;

   public NamedRange(String name, long start, long end) {
      this.name = name;
      this.start = start;
      this.end = end;
   }
}
