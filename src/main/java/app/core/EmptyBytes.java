/*
 * One shared zero-length byte array, so empty results need no allocation.
 */
package app.core;

public final class EmptyBytes {
   public static final byte[] EMPTY = new byte[0];
}
