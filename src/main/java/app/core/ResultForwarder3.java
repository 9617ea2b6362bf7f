package app.core;

/** Hands the held result to the callback it is given. */
public final class ResultForwarder3 implements AdListenerCallback {
    public final ResultHolder result;

    public ResultForwarder3(ResultHolder result) {
        this.result = result;
    }

    /**
     * The argument must be a ResultCallback12, or the cast throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        ((ResultCallback12) obj).onResult(result);
    }
}
