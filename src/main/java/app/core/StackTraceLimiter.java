/*
 * Shortens stack traces longer than maxDepth by keeping the head and tail, and returns shorter
 * traces unchanged as the same array.
 */
package app.core;

public class StackTraceLimiter implements StackTraceFilter {
  private final int maxDepth;

  public StackTraceLimiter(final int maxDepth) {
    this.maxDepth = maxDepth;
  }

  @Override
  public StackTraceElement[] filter(final StackTraceElement[] stackTrace) {
    if (stackTrace.length > maxDepth) {
      // With maxDepth 5 and a trace of 8, tail is 2 and head is 3, so elements 0–2 and 6–7 are
      // kept; with maxDepth 0 the result is empty.
      final int tailLength = maxDepth / 2;
      final int headLength = maxDepth - tailLength;
      final StackTraceElement[] filteredStack = new StackTraceElement[maxDepth];
      System.arraycopy(stackTrace, 0, filteredStack, 0, headLength);
      System.arraycopy(stackTrace, stackTrace.length - tailLength, filteredStack, headLength, tailLength);
      return filteredStack;
    }
    return stackTrace;
  }
}
