/*
 * Any Exception may escape call(), so callers must catch Exception itself.
 */
package app.core;

// 返回结果的任务，允许抛出异常。

public interface ThrowingCallable {
   FutureResult call() throws Exception;
}
