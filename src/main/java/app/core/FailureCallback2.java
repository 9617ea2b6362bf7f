/*
 * Completes a TaskCompleter with failure by treating the transformed value as the exception. The
 * input must be an Exception or the cast throws. The result is always null.
 */
package app.core;

public final class FailureCallback2 implements Transformer3 {
    public final TaskCompleter completer;

    public FailureCallback2(TaskCompleter taskCompleter) {
        this.completer = taskCompleter;
    }

    @Override
    public final Object apply(Object obj) {
        this.completer.setException((Exception) obj);
        return null;
    }
}
