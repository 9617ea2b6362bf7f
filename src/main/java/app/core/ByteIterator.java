/*
 * Iterator of Byte that also declares nextByte, returning the next element as a primitive byte.
 */
package app.core;

import java.util.Iterator;

public interface ByteIterator extends Iterator<Byte> {

    byte nextByte();
}
