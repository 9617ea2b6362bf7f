/*
 * Runnable that, when run, hands its message to the runtime logger's record method.
 */
package app.core;

public final class LogTask implements Runnable {
    public final String message;

    public LogTask(String str) {
        this.message = str;
    }

    @Override
    public final void run() {
        String str = this.message;
        int level = LogSettings.level;
        AppRuntime.get().getLogger().record(str);
    }
}
