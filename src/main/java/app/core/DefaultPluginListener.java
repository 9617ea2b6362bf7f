/*
 * Event dispatcher that only logs: plugin init and start are logged with the plugin name, and
 * issues are logged with their content.
 */
package app.core;

import android.content.Context;

public class DefaultPluginListener implements EventDispatcher {

    private final Context context;

    public DefaultPluginListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInit(Event3 plugin) {
        MatrixLog.info("Matrix.DefaultPluginListener", "%s plugin is inited", plugin.getName());
    }

    @Override
    public void onStart(Event3 plugin) {
        MatrixLog.info("Matrix.DefaultPluginListener", "%s plugin is started", plugin.getName());
    }

    @Override
    public void onIssue(TaggedMessage issue) {
        // A null issue is logged as an empty string.
        MatrixLog.info("Matrix.DefaultPluginListener", "report issue content: %s", issue == null ? "" : issue);
    }
}
