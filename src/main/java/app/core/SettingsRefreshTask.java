/*
 * Runnable that looks up the state held by the owner's SettingsService and triggers its refresher
 * each time it runs.
 */
package app.core;

public final class SettingsRefreshTask implements Runnable {
    public final SettingsRefreshOwner owner;

    public SettingsRefreshTask(SettingsRefreshOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsService.getState(this.owner.service).getRefresher().refresh();
    }
}
