/*
 * Declares a buffer that reports how much it holds and can be emptied.
 */
package app.core;

public interface BufferSource {
   int getAvailable();

   void clearBuffer();
}
