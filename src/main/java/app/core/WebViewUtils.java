/*
 * Helpers for tearing down and setting up WebViews. destroyWebView reads private framework fields
 * by reflection to find the accessibility listener and the application component callback tied to
 * one WebView and unregisters each, so those system-held lists stop referring to it. The other
 * helpers detach a view from its parent and enable third-party cookies for a WebView.
 */
package app.core;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebViewUtils {

    public static void destroyWebView(Context context, WebView webView) {
        // Remove accessibility listeners
        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            ReflectedObject accessibilityManagerRO = new ReflectedObject(AccessibilityManager.class, accessibilityManager);
            // Reads the manager's private listener list; a missing field or other failure lands in
            // the outer catch and is logged.
            CopyOnWriteArrayList listenerList = (CopyOnWriteArrayList) accessibilityManagerRO.getField("mAccessibilityStateChangeListeners");
            for (int i = 0; i < listenerList.size(); i++) {
                Object listener = listenerList.get(i);
                // Listeners whose class has no mContainerView field are skipped; only one
                // belonging to this WebView is removed.
                try {
                    ReflectedObject listenerRO = new ReflectedObject(listener.getClass(), listener);
                    WebView mContainerView = (WebView) listenerRO.getField("mContainerView");
                    if (mContainerView != webView) {
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }
                accessibilityManager.removeAccessibilityStateChangeListener((AccessibilityManager.AccessibilityStateChangeListener) listener);
                // Stops right after removing, so the loop never reads the list after it changes.
                break;
            }
        } catch (Exception e) {
            Log.e("WebViewUtils", "reflectDestroyWebview1: " + e);
        }

        // Remove the component callbacks whose outer object holds this WebView
        try {
            // Runs even if the first step failed, since each step has its own catch.
            Application application = (Application) context.getApplicationContext();
            ReflectedObject applicationRO = new ReflectedObject(Application.class, application);
            ArrayList<ComponentCallbacks> componentCallbacksList = (ArrayList<ComponentCallbacks>) applicationRO.getField("mComponentCallbacks");
            for (int i = 0; i < componentCallbacksList.size(); i++) {
                Object cb = componentCallbacksList.get(i);
                try {
                    ReflectedObject cbRO = new ReflectedObject(cb.getClass(), cb);
                    // this$0 is the outer-instance field of an inner class; callbacks that are not
                    // inner classes throw here and are skipped.
                    Object outer = cbRO.getField("this$0");
                    ReflectedObject cbInstanceRO = new ReflectedObject(outer.getClass(), outer);
                    WebView mContainerView = (WebView) cbInstanceRO.getField("mContainerView");
                    if (mContainerView != webView) {
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }
                // Only the first matching callback is removed, then the method returns.
                application.unregisterComponentCallbacks((ComponentCallbacks) cb);
                return;
            }
        } catch (Exception e) {
            Log.e("WebViewUtils", "reflectDestroyWebview2: " + e);
        }
    }

    public static void removeFromParent(View view) {
        // Null views and views whose parent is not a ViewGroup are left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void allowThirdPartyCookies(WebView webView) {
        // From API 21 the public CookieManager call is used. Below API 21 calls go through
        // reflection on WebSettings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            ReflectedObject webSettingsRef = new ReflectedObject(WebSettings.class, webView.getSettings());

            // Older versions: invoke through reflection
            try {
                // A failure is logged and not rethrown, so the cookie setting may stay unchanged.
                webSettingsRef.getMethod("setAcceptThirdPartyCookies", boolean.class).invoke(webView.getSettings(), true);
            } catch (Exception e) {
                Log.e("WebViewUtils", "setAcceptThirdPartyCookies: " + e);
            }
        }
    }
}
