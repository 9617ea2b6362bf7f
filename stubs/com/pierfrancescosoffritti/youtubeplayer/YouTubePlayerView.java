// Stand-in for YouTubePlayerView of android-youtube-player (com.pierfrancescosoffritti), not served on Maven
// Central: a view hosting a WebView that drives YouTube's IFrame player through JavaScript and passes the page's
// events to its listeners on the main thread. The IFrame player exposes no audio graph, so equalizer bands are
// handed to the page, which keeps them.
package com.pierfrancescosoffritti.youtubeplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer {

    /** Error sent when the player page itself fails to load (the IFrame API's own codes are 2, 5, 100, 101, 150). */
    public static final int ERROR_PAGE_LOAD = 4;

    private static final String PAGE = "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'>"
            + "<style>html,body{margin:0;height:100%;background:#000}</style></head><body><div id='p'></div>"
            + "<script src='https://www.youtube.com/iframe_api'></script><script>"
            + "var B=YouTubePlayerBridge,p,bands={},Q={tiny:144,small:240,medium:360,large:480,hd720:720,hd1080:1080,highres:2160};"
            + "function data(){var id=(p.getVideoData()||{}).video_id||'';B.onVideoDuration(id,''+p.getDuration());"
            + "B.onVideoQuality(id,p.getPlaybackQuality());}"
            + "function onYouTubeIframeAPIReady(){p=new YT.Player('p',{height:'100%',width:'100%',"
            + "playerVars:{autoplay:0,controls:0,playsinline:1,rel:0},events:{"
            + "onReady:function(){B.onReady()},onStateChange:function(e){B.onStateChange(e.data);data()},"
            + "onPlaybackQualityChange:function(e){B.onPlaybackQualityChange(Q[e.data]||0)},"
            + "onPlaybackRateChange:function(e){B.onPlaybackRateChange(''+e.data)},"
            + "onError:function(e){B.onError(e.data)},onApiChange:function(){B.onApiChange()}}});"
            + "setInterval(function(){if(!p||!p.getCurrentTime)return;var f=p.getVideoLoadedFraction();"
            + "B.onCurrentSecond(p.getCurrentTime());B.onVideoLoadedFraction(f);B.onLoadedSeconds(f*p.getDuration())},500)}"
            + "window.onerror=function(m){B.onLog(''+m)};"
            + "</script></body></html>";

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private WebView webView;
    private boolean initialized;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public YouTubePlayerView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.addJavascriptInterface(new Bridge(), "YouTubePlayerBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    for (Listener l : listeners) l.onError(ERROR_PAGE_LOAD);
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Adds the listener; the first one loads the player page, which answers with onReady. */
    public void initialize(Listener listener) {
        listeners.add(listener);
        if (listeners.size() == 1 && webView != null) {
            webView.loadDataWithBaseURL("https://www.youtube.com", PAGE, "text/html", "utf-8", null);
        }
    }

    /** Marks the player as having become ready once; a view never marked can be thrown away. */
    public void setInitialized() {
        initialized = true;
    }

    public boolean isNotInitialized() {
        return !initialized;
    }

    public WebView getWebView() {
        return webView;
    }

    private void js(String script) {
        if (webView != null) webView.evaluateJavascript("if(window.p&&p.playVideo){" + script + "}", null);
    }

    public void loadVideo(String videoId, float startSeconds) {
        String id = videoId == null ? "" : videoId.replaceAll("[^\\w-]", "");
        js("p.loadVideoById('" + id + "'," + startSeconds + ")");
    }

    public void play() {
        js("p.playVideo()");
    }

    public void pause() {
        js("p.pauseVideo()");
    }

    public void seekTo(int seconds) {
        js("p.seekTo(" + seconds + ",true)");
    }

    /** Hands the gain of one band (level scaled to -1..1 of the device's range) to the page. */
    public void setEqualizerBand(int hertz, float level) {
        js("bands[" + hertz + "]=" + level);
    }

    /** Drops the listeners and destroys the WebView; the view does nothing afterwards. */
    public void release() {
        listeners.clear();
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /** Called by the page on its own thread; every event is passed on from the main thread. */
    private class Bridge {
        private void post(Runnable r) {
            YouTubePlayerView.this.post(r);
        }

        @JavascriptInterface public void onReady() { post(() -> { for (Listener l : listeners) l.onReady(); }); }
        @JavascriptInterface public void onStateChange(int s) { post(() -> { for (Listener l : listeners) l.onStateChange(s); }); }
        @JavascriptInterface public void onPlaybackQualityChange(int q) { post(() -> { for (Listener l : listeners) l.onPlaybackQualityChange(q); }); }
        @JavascriptInterface public void onPlaybackRateChange(String r) { post(() -> { for (Listener l : listeners) l.onPlaybackRateChange(r); }); }
        @JavascriptInterface public void onError(int e) { post(() -> { for (Listener l : listeners) l.onError(e); }); }
        @JavascriptInterface public void onApiChange() { post(() -> { for (Listener l : listeners) l.onApiChange(); }); }
        @JavascriptInterface public void onCurrentSecond(float s) { post(() -> { for (Listener l : listeners) l.onCurrentSecond(s); }); }
        @JavascriptInterface public void onLoadedSeconds(float s) { post(() -> { for (Listener l : listeners) l.onLoadedSeconds(s); }); }
        @JavascriptInterface public void onVideoLoadedFraction(double f) { post(() -> { for (Listener l : listeners) l.onVideoLoadedFraction(f); }); }
        @JavascriptInterface public void onVideoDuration(String id, String d) { post(() -> { for (Listener l : listeners) l.onVideoDuration(id, d); }); }
        @JavascriptInterface public void onVideoQuality(String id, String q) { post(() -> { for (Listener l : listeners) l.onVideoQuality(id, q); }); }
        @JavascriptInterface public void onLog(String m) { post(() -> { for (Listener l : listeners) l.onLog(m); }); }
    }
}
