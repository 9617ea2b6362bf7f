/*
 * Holds eleven nullable Long values keyed 0 to 10. They are read from an encoded string through
 * parseMap and written back out through toMap.
 */
package app.core;

import java.util.HashMap;

public final class ValueRecord extends BaseRecord {
  public Long slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, slot9, slot10;

  public ValueRecord(String encoded) {
    HashMap map = parseMap(encoded);
    // A null map leaves every slot null, and an absent key gives null too. Keys are looked up as
    // boxed Integers.
    if (map != null) {
      slot0 = (Long) map.get(0);
      slot1 = (Long) map.get(1);
      slot2 = (Long) map.get(2);
      slot3 = (Long) map.get(3);
      slot4 = (Long) map.get(4);
      slot5 = (Long) map.get(5);
      slot6 = (Long) map.get(6);
      slot7 = (Long) map.get(7);
      slot8 = (Long) map.get(8);
      slot9 = (Long) map.get(9);
      slot10 = (Long) map.get(10);
    }
  }

  @Override
  protected final HashMap toMap() {
    HashMap map = new HashMap();
    // Every slot is put even when it is null, so the map always has all eleven keys.
    map.put(0, slot0);
    map.put(1, slot1);
    map.put(2, slot2);
    map.put(3, slot3);
    map.put(4, slot4);
    map.put(5, slot5);
    map.put(6, slot6);
    map.put(7, slot7);
    map.put(8, slot8);
    map.put(9, slot9);
    map.put(10, slot10);
    return map;
  }
}
