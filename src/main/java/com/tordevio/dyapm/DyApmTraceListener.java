/*
 * Receives Matrix issues and hands them to an ApmReporter. Under the test strategy every issue's
 * content goes to the reporter as a string. Otherwise only FPS and evil-method tags are handled:
 * FPS through a lazily created collector and evil methods directly. Other tags are dropped.
 */
package com.tordevio.dyapm;

import android.content.Context;
import android.util.Log;

import app.core.ApmDataConverter;
import app.core.ApmReporter;
import app.core.FpsDataCollector;
import app.core.FpsData;
import app.core.StackTraceData;

import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.report.Issue;

public class DyApmTraceListener extends DefaultPluginListener {

    private Context context;

    private FpsDataCollector fpsCollector;

    private ApmReporter reporter;

    public DyApmTraceListener(Context context, ApmReporter reporter) {
        super(context);
        this.context = context;
        this.reporter = reporter;
    }

    @Override
    public void onReportIssue(Issue taggedMessage) {
        // The strategy comes from ApmDataConverter, not from DyApmManager's config.
        if (DyApmConfig.SampleStrategy.TestStrategy == ApmDataConverter.getSampleStrategy()) {
            reportTestData(taggedMessage);
            return;
        }

        reportTraceData(taggedMessage);
    }

    private void reportTraceData(Issue taggedMessage) {
        if ("Trace_FPS".equals(taggedMessage.getTag())) {

            /* FPS data */
            FpsData fpsTraceData = ApmDataConverter.parseFpsData(taggedMessage.getContent());

            try {
                // Created on the first FPS issue with the application context and reused
                // afterwards; creation is not synchronized.
                if (fpsCollector == null) {
                    fpsCollector = new FpsDataCollector(context.getApplicationContext(), this.reporter);
                }
                // Each issue is recorded and flushed at once, so nothing is held between issues.
                fpsCollector.record(fpsTraceData);
                fpsCollector.flush();

                if (ApmDataConverter.isEnabled()) {
                    String message = " dy apm onReport FPS data = " + fpsTraceData.toString();
                }

            } catch (Exception e) {
                // Only collector failures are caught here; a parse failure above, or any failure
                // in the evil-method branch, propagates out of onReportIssue.
                if (ApmDataConverter.isEnabled()) {
                    Log.e("DyApm_TAG", " dy apm onReport e:" + e.toString());
                }
            }

        } else if ("Trace_EvilMethod".equals(taggedMessage.getTag())) {

            /* Evil method data */
            StackTraceData stackTraceData = ApmDataConverter.parseStackTrace(taggedMessage.getContent());

            // Sends both the parsed stack trace and the raw content string.
            reporter.reportEvilMethod(stackTraceData, taggedMessage.getContent().toString());

            if (ApmDataConverter.isEnabled()) {
                String message = " dy apm onReport Evil data = " + stackTraceData.toString();
            }

        }
    }

    private void reportTestData(Issue taggedMessage) {
        // Any exception while converting or reporting is logged only when ApmDataConverter is
        // enabled, never rethrown.
        try {
            String reportMsg = taggedMessage.getContent().toString();

            reporter.reportTestData(taggedMessage.getContent().toString());

            if (ApmDataConverter.isEnabled()) {
                String message = " dy apm onReport test data :" + reportMsg;
            }
        } catch (Exception e) {
            if (ApmDataConverter.isEnabled()) {
                Log.e("DyApm_TAG", " dy apm onReport test data e:" + e.toString());
            }
        }
    }

}
