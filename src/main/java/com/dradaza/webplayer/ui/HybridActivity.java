/*
 * Hosts a WebView with a hybrid player attached through HybridHelper, loads the URL carried by the
 * launching Intent, and forwards back presses, lifecycle events and activity results to that
 * player.
 */
package com.dradaza.webplayer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dradaza.webplayer.R;
import com.dradaza.webplayer.player.WebPlayerHybrid;

import app.core.HybridHelper;
import app.core.HybridBase;

public class HybridActivity  extends Activity {
    private HybridBase player;

    @Override
    public void onBackPressed() {
        // The player handles Back first; the default Activity behaviour runs only when it returns
        // false.
        if(player.onBackPressed()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hybrid);
        WebView webView = findViewById(com.dradaza.hybrid.R.id.web_container);
        player = HybridHelper.attach(webView, WebPlayerHybrid.class);
        // The page-active flag is set only when the attached player is a WebPlayerHybrid.
        if(player instanceof WebPlayerHybrid){
            ((WebPlayerHybrid) player).setPageActive(true);
        }
        // Turns off remote debugging of WebView contents for the whole app process.
        WebView.setWebContentsDebuggingEnabled(false);
        // With no Intent data, nothing is loaded into the WebView.
        if(getIntent().getData()!=null) {
            webView.loadUrl(getIntent().getData().toString());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.onDestroy();
    }

    @Override
    public void onPause() {
        // The player pauses before the Activity's own onPause and resumes only after
        // super.onResume, so its calls bracket the Activity's active period.
        player.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        player.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        player.onActivityResult(requestCode, resultCode, intent);
    }
}
