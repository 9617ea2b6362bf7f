/*
 * Message handler that logs the "string" attribute of each received event at info level.
 */
package app.core;

import java.util.Map;

final class LogMessageHandler implements MapConsumer {
    @Override
    public void accept(Object view, Map event) {
        AdLog.logInfo("Received log message: " + (String) event.get("string"));
    }
}
