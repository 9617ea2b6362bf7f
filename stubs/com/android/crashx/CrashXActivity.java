// Stand-in for CrashX's crash screen (com.android.crashx), not served on Maven Central: shows the crash that ended
// the app and restarts it on request. Declared in the manifest by the app.
package com.android.crashx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class CrashXActivity extends Activity {
    static final String EXTRA_TRACE = "com.android.crashx.TRACE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(getApplicationInfo().loadLabel(getPackageManager()));
        title.setTextSize(20);
        layout.addView(title);
        Button restart = new Button(this);
        restart.setText(android.R.string.ok);
        restart.setOnClickListener(v -> restartApp());
        layout.addView(restart);
        ScrollView scroll = new ScrollView(this);
        TextView trace = new TextView(this);
        trace.setTextIsSelectable(true);
        trace.setText(getIntent().getStringExtra(EXTRA_TRACE));
        scroll.addView(trace);
        layout.addView(scroll);
        setContentView(layout);
    }

    private void restartApp() {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launch);
        }
        finish();
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
