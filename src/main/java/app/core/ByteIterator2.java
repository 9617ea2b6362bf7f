/*
 * Iterator that can also return its next element as a primitive byte.
 */
package app.core;

import java.util.Iterator;

public interface ByteIterator2 extends Iterator {

    byte nextByte();
}
