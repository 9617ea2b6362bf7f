/*
 * Declares read, peek and skip operations on a byte input that extends DataSource7, with a read
 * position and a separate peek position. The try variants return a boolean and take an
 * allowEndOfInput flag. setRetryPosition declares its thrown type through the generic E passed in.
 */
package app.core;

import java.io.IOException;

public interface ExtractorInput3 extends DataSource7 {
  boolean tryPeekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException;

  <E extends Throwable> void setRetryPosition(long position, E e) throws E;

  boolean tryReadFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException;

  void advancePeekPosition(int length) throws IOException;

  void peekFully(byte[] buffer, int offset, int length) throws IOException;

  void readFully(byte[] buffer, int offset, int length) throws IOException;

  boolean trySkipFully(int length, boolean allowEndOfInput) throws IOException;

  int skip(int length) throws IOException;

  long getPosition();

  @Override
  int read(byte[] buffer, int offset, int length) throws IOException;

  void resetPeekPosition();

  int peek(byte[] buffer, int offset, int length) throws IOException;

  long getPeekPosition();

  void skipFully(int length) throws IOException;

  long getBufferedPosition();
}
