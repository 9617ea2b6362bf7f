/*
 * Gives each thread its own 32-byte heap ByteBuffer, created on that thread's first get.
 */
package app.core;

import java.nio.ByteBuffer;

final class ByteBufferThreadLocal extends ThreadLocal {
   @Override
   protected final Object initialValue() {
      return ByteBuffer.allocate(32);
   }

   ByteBufferThreadLocal(BufferOwner owner) {
   }
}
