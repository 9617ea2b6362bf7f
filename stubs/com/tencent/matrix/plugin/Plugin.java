// Stand-in for Tencent Matrix's Plugin (matrix is not served; it records locally): a monitor that Matrix
// sets up with the application and a listener; once started it reports its findings as issues.
package com.tencent.matrix.plugin;

import android.app.Application;
import android.content.Context;

import com.tencent.matrix.report.Issue;

public abstract class Plugin {
    private Application application;
    private PluginListener listener;
    private volatile boolean started;

    public void init(Application application, PluginListener listener) {
        this.application = application;
        this.listener = listener;
        if (listener != null) {
            listener.onInit(this);
        }
    }

    /** Starts the plugin once, after Matrix.init set it up; a plugin never set up stays idle. */
    public final synchronized void start() {
        if (started || application == null) {
            return;
        }
        started = true;
        if (listener != null) {
            listener.onStart(this);
        }
        onStart();
    }

    /** The work of a started plugin. */
    protected void onStart() {
    }

    public Context getContext() {
        return application;
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    /** Hands the issue, marked with this plugin's tag if it has none, to the listener. */
    public void sendMessage(Issue issue) {
        if (issue.getTag() == null) {
            issue.setTag(getTag());
        }
        if (listener != null) {
            listener.onReportIssue(issue);
        }
    }
}
