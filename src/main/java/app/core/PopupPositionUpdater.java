/*
 * Keeps a popup window's vertical position tied to an anchor view. On each scroll callback it
 * measures the anchor's visible on-screen rectangle and moves the ad web view's window to match
 * through the window manager. Nothing changes while the anchor is off screen or the web view has
 * no window token.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public final class PopupPositionUpdater implements ViewTreeObserver.OnScrollChangedListener {
    public final View anchorView;
    public final AdWebView owner;
    public final String gravity;
    public final WindowManager.LayoutParams layoutParams;
    public final int offsetInPx;
    public final WindowManager windowManager;

    @Override
    public final void onScrollChanged() {
        View view = this.anchorView;
        AdWebView adWebView = this.owner;
        String str = this.gravity;
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        int i = this.offsetInPx;
        WindowManager windowManager = this.windowManager;
        Rect rect = new Rect();
        if (view.getGlobalVisibleRect(rect) && adWebView.getView().getWindowToken() != null) {
            // Gravity "1" or "2" places the popup at the anchor's bottom edge, any other value at
            // its top. With bottom 800 and offset 20, y becomes 780.
            if ("1".equals(str) || "2".equals(str)) {
                layoutParams.y = rect.bottom - i;
            } else {
                layoutParams.y = rect.top - i;
            }
            windowManager.updateViewLayout(adWebView.getView(), layoutParams);
        }
    }

    public PopupPositionUpdater(View view, AdWebView adWebView, String str, WindowManager.LayoutParams layoutParams, int i, WindowManager windowManager) {
        this.anchorView = view;
        this.owner = adWebView;
        this.gravity = str;
        this.layoutParams = layoutParams;
        this.offsetInPx = i;
        this.windowManager = windowManager;
    }
}
