/*
 * Turns any Throwable into a fixed string result. The throwable is logged under the tag
 * prepareClickUrl.attestation2 only while the LOG_CLICK_URL_ERRORS flag is on.
 */
package app.core;

public final class ErrorLoggingFunction implements Transformer3 {

    public final String result;

    public ErrorLoggingFunction(String str) {
        this.result = str;
    }

    @Override
    public final Object apply(Object obj) {
        // An input that is not a Throwable throws ClassCastException here.
        Throwable th = (Throwable) obj;
        MapConsumer consumer = MapConsumers.DEFAULT;
        if (((Boolean) FlagDefaults.LOG_CLICK_URL_ERRORS.getValue()).booleanValue()) {
            AppRuntime.getInstance().logException(th, "prepareClickUrl.attestation2");
        }
        return this.result;
    }
}
