/*
 * Start and end pair, both -1 until set, serialized through BaseRecord as a map with keys 0 and 1.
 * If parse returns null, the constructor leaves both values at -1.
 */
package app.core;

import java.util.HashMap;

public final class TimeRange2 extends BaseRecord {
   public long start = -1L;
   public long end = -1L;

   @Override
   protected final HashMap toMap() {
      HashMap map = new HashMap();
      map.put(0, Long.valueOf(this.start));
      map.put(1, Long.valueOf(this.end));
      return map;
   }

   public TimeRange2(String serialized) {
      HashMap map = parse(serialized);
      if(map != null) {
         this.start = ((Long)map.get(0)).longValue();
         this.end = ((Long)map.get(1)).longValue();
      }

   }
}
