/*
 * Background task that resolves a URL for the app id when constructed and builds a SignalGenerator
 * on it. On execute, it generates signals for the stored session id.
 */
package app.core;

import android.content.Context;

public final class ConfigLoadTask extends BackgroundTask2 {
    private final SignalGenerator signalGenerator;
    private final String sessionId;

    public ConfigLoadTask(Context context, String appId, String sessionId) {
        String csUrl = AppRuntime.getInstance().resolveUrl(context, appId);
        this.signalGenerator = new SignalGenerator(csUrl);
        this.sessionId = sessionId;
    }

    @Override
    public void execute() {
        signalGenerator.generate(sessionId);
    }
}
