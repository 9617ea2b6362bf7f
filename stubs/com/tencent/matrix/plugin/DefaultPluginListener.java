// Stand-in for Tencent Matrix's DefaultPluginListener (matrix is not served; it records locally): writes
// plugin starts and reported issues to logcat (tag "Matrix"); apps extend it to forward issues.
package com.tencent.matrix.plugin;

import android.content.Context;
import android.util.Log;

import com.tencent.matrix.report.Issue;

public class DefaultPluginListener implements PluginListener {
    public DefaultPluginListener(Context context) {
    }

    @Override
    public void onInit(Plugin plugin) {
        Log.i("Matrix", plugin.getTag() + " plugin is inited");
    }

    @Override
    public void onStart(Plugin plugin) {
        Log.i("Matrix", plugin.getTag() + " plugin is started");
    }

    @Override
    public void onReportIssue(Issue issue) {
        Log.i("Matrix", "report issue content: " + (issue == null ? "" : issue));
    }
}
