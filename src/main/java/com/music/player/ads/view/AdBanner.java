/*
 * A RelativeLayout hosting a full-size AdWebView that loads an ad url and reports load, click and
 * timeout to a weakly held listener. loadUrl resets state and arms a one-shot timeout message. The
 * web view client checks every intercepted request, and the first url AdViewFactory2.isSuccessUrl
 * accepts marks the ad loaded, cancels the timeout and calls onLoaded. A touch sets the clicked
 * flag, and the next navigation is then reported as a click, with its url mapped back to its
 * encoding in the ad url where possible. The WebView itself never follows links, and pop-up
 * windows go to a shared WebView.
 */
package com.music.player.ads.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import app.core.AdViewFactory2;
import app.core.AppLog;
import app.core.SelfbuildConfigStore;
import android.webkit.WebChromeClient;

public class AdBanner extends RelativeLayout {
  private AdWebView webView;
  private String currentUrl;
  private WeakReference<AdBannerListener> listenerRef;
  private boolean clicked = false;
  /**
   * shouldInterceptRequest can run off the main thread, so this flag is volatile.
   */
  private volatile boolean loaded = false;
  /**
   * Uses only message what 1, the impression timeout.
   */
  private Handler handler = new TimeoutHandler(this);

  public AdBanner(@NonNull Context context) {
    super(context);
    initWebView();
  }

  public AdBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initWebView();
  }

  /**
   * Holds the banner weakly so a pending delayed message does not keep it alive; only what == 1
   * with a live banner reaches the listener.
   */
  private static class TimeoutHandler extends Handler {
    private WeakReference<AdBanner> bannerRef;

    public TimeoutHandler(AdBanner banner) {
      bannerRef = new WeakReference<>(banner);
    }

    @Override
    public void handleMessage(Message msg) {
      AdBanner banner = bannerRef.get();
      if (msg == null || msg.what != 1 || banner == null) {
        return;
      }
      AdBanner.AdBannerListener listener = banner.getListener();
      if (listener != null) {
        listener.onTimeout();
      }

    }
  }

  /**
   * Forwards navigation decisions to the banner's client, held weakly; once that client is gone,
   * every navigation is blocked by returning true.
   */
  private static class WeakWebViewClient extends WebViewClient {
    private WeakReference<WebViewClient> delegate;

    WeakWebViewClient(WebViewClient webViewClient) {
      delegate = new WeakReference<>(webViewClient);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Nullable
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (delegate == null) {
        return true;
      }

      WebViewClient webViewClient = delegate.get();
      return webViewClient == null ||
          webViewClient.shouldOverrideUrlLoading(view, url);
    }
  }

  // Pop-up windows opened by the ad are routed into a shared hidden WebView
  // whose navigation is forwarded to the banner's own client.
  private static class BannerWebChromeClient extends WebChromeClient {
    /**
     * Shared by all banners and created lazily with double-checked locking on the class.
     */
    private static volatile WebView sharedWebView;

    private static WebView getSharedWebView(Context context) {
      if (sharedWebView == null) {
        synchronized (BannerWebChromeClient.class) {
          if (sharedWebView == null) {
            sharedWebView = new WebView(context);
          }
        }
      }
      return sharedWebView;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                  Message resultMsg) {
      // Built from the application context so the shared view does not hold on to an activity.
      WebView tempWebView = getSharedWebView(view.getContext().getApplicationContext());
      Object tag = view.getTag();
      // The tag set in initWebView carries the banner's client; without it the transport message
      // is never sent.
      if (tag instanceof WeakReference) {
        Object client = ((WeakReference) tag).get();
        if (client instanceof WebViewClient) {
          tempWebView.setWebViewClient(new WeakWebViewClient((WebViewClient) client));
          ((WebView.WebViewTransport) resultMsg.obj).setWebView(tempWebView);
          resultMsg.sendToTarget();
        }
      }
      return true;
    }
  }

  /**
   * Below API 21 only the string callbacks exist; API 21 to 23 add request-based interception; API
   * 24 and up route request-based navigation to the string override.
   */
  private WebViewClient createWebViewClient() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return new BannerWebViewClient();
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return new Api21WebViewClient();
    } else {
      return new Api24WebViewClient();
    }
  }

  private void initWebView() {
    webView = new AdWebView(getContext());
    WebViewClient webViewClient = createWebViewClient();
    webView.setWebViewClient(webViewClient);
    webView.getSettings().setSupportMultipleWindows(true);
    webView.setWebChromeClient(new BannerWebChromeClient());
    // BannerWebChromeClient reads this tag back to wire pop-up windows to the same client.
    webView.setTag(new WeakReference<>(webViewClient));
    webView.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the WebView still handle the touch; the flag only marks that the
        // next navigation follows user input.
        clicked = true;
        return false;
      }
    });
    // -1 is MATCH_PARENT for both width and height.
    addView(webView, -1, -1);
  }

  public void loadUrl(String url) {
    // Cancelling first leaves at most one pending timeout, counted from this load.
    cancelTimeout();
    scheduleTimeout();
    currentUrl = url;
    // Reset before starting the load, so each URL gets its own click and loaded state.
    clicked = false;
    loaded = false;
    webView.loadAdUrl(url);
  }

  private void cancelTimeout() {
    handler.removeMessages(1);
  }

  private void scheduleTimeout() {
    // The delay is read from SelfbuildConfigStore on every load.
    handler.sendEmptyMessageDelayed(1, SelfbuildConfigStore.getAdxBannerImpressionTimeoutMillis());
  }

  public AdBannerListener getListener() {
    return listenerRef == null ? null : listenerRef.get();
  }

  public void setListener(AdBannerListener listener) {
    listenerRef = new WeakReference<>(listener);
  }

  @RequiresApi(api = Build.VERSION_CODES.N)
  private class Api24WebViewClient extends BannerWebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      return super.shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private class Api21WebViewClient extends BannerWebViewClient {
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      checkAdLoaded(request.getUrl().toString());
      return super.shouldInterceptRequest(view, request);
    }
  }

  private class BannerWebViewClient extends WebViewClient {

    /**
     * Returns the input unchanged if decoding throws, e.g. on a malformed percent escape.
     */
    private String decodeUrl(String url) {
      String newUrl = url;
      try {
        newUrl = URLDecoder.decode(url, "utf-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      } catch (Exception e) {
        AppLog.reportCaughtWithMessage("AdBanner: decode url failed", e);
      }
      return newUrl;
    }

    // Decodes until the result stops changing, at most a few extra rounds.
    private String decodeUrlRepeatedly(String url) {
      // E.g. %2520 decodes to %20, then to a space, then stays the same and stops; at most five
      // decodes run.
      String newUrl = decodeUrl(url);
      int repeat = 0;
      while (!TextUtils.equals(newUrl, url) && repeat < 4) {
        url = newUrl;
        newUrl = decodeUrl(url);
        repeat++;
      }
      return newUrl;
    }

    // If the clicked url embeds a redirect target that also appears inside the original
    // click url, returns that part of the click url in its original encoding.
    private String resolveRedirectUrl(String clickUrl, String url) {
      if (!TextUtils.isEmpty(clickUrl) && !TextUtils.isEmpty(url)) {
        String urlTmp = url.toLowerCase();
        if (urlTmp.startsWith("http://") || urlTmp.startsWith("https://")) {
          int index = urlTmp.indexOf("=http://");
          if (index == -1) {
            index = urlTmp.indexOf("=https://");
          }
          if (index > 0) {
            index = clickUrl.indexOf(url.substring(0, index));
            // The match must start at position 2 or later, so a delimiter character precedes it.
            if (index > 1) {
              char endMark = clickUrl.charAt(index - 1);
              clickUrl = clickUrl.substring(index);
              index = clickUrl.indexOf(endMark);
              if (index > 0) {
                clickUrl = clickUrl.substring(0, index);
                if (TextUtils.equals(decodeUrlRepeatedly(clickUrl), decodeUrlRepeatedly(url))) {
                  return clickUrl;
                }
              }
            }
          }
        }
      }
      // In all other cases the navigated url is returned as is.
      return url;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      checkAdLoaded(url);
      return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Navigations not preceded by a touch are blocked and not reported; every branch returns
      // true, so the WebView never follows a link itself.
      if (!clicked) {
        return true;
      }
      // Cleared so that one touch yields at most one click report.
      clicked = false;
      AdBannerListener listener = getListener();
      if (listener != null) {
        listener.onAdClicked(view, resolveRedirectUrl(currentUrl, url));
      }
      return true;
    }

    protected void checkAdLoaded(String url) {
      // Only the first success url after each loadUrl fires onLoaded, since loadUrl resets the
      // flag.
      if (AdViewFactory2.isSuccessUrl(url) && !loaded) {
        loaded = true;
        cancelTimeout();
        AdBannerListener listener = getListener();
        if (listener != null) {
          listener.onLoaded();
        }
      }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
  }

  /**
   * onLoaded comes from the request-interception callback, which may run off the main thread;
   * onTimeout runs on the looper of the thread that built the banner.
   */
  public interface AdBannerListener {
    void onLoaded();

    void onAdClicked(WebView view, String redirectUrl);

    void onTimeout();
  }
}
