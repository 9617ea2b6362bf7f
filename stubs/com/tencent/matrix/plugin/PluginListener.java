// Stand-in for Tencent Matrix's PluginListener (matrix is not served; it records locally): told when a
// plugin is set up and started, and given each issue a plugin reports.
package com.tencent.matrix.plugin;

import com.tencent.matrix.report.Issue;

public interface PluginListener {
    void onInit(Plugin plugin);

    void onStart(Plugin plugin);

    void onReportIssue(Issue issue);
}
