/*
 * Handles an ad's resize command. It moves the ad's web view out of its layout into a PopupWindow
 * of the requested size, leaves a bitmap snapshot in its old place, and puts the view back on
 * close. performResize parses and checks the parameters, finds a popup position from the last
 * stored currentX/currentY plus offsets, and builds the popup with a close area placed by
 * customClosePosition. It then reports the new size, the position and the "resized" state.
 * closePopup reverses the move and can report "default". The popup state is read and written under
 * one lock.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.Map;
import java.util.Set;

public final class ResizeCommand extends BaseAdCommand {

    /**
     * Close positions recognised by name; the switches below treat any other string as top-right.
     */
    static final Set validPositions = StringSets.of(new String[]{
            "top-left", "top-right", "top-center", "center", "bottom-left", "bottom-right", "bottom-center"
    });
    private final Activity activity;
    private final ResizeListener listener;
    /**
     * Held by closePopup, performResize, isPopupShowing and setCurrentPosition while they touch
     * the resize and popup state.
     */
    private final Object lock = new Object();
    private final OverlayListener webView;
    /**
     * Resize parameters persist between calls: a key that is empty or missing in a later command
     * keeps the value from an earlier one.
     */
    private String customClosePosition = "top-right";
    private boolean allowOffscreen = true;
    /**
     * Top-left of the ad in the same units as the offsets, as last stored by setCurrentPosition or
     * updatePosition; the popup position is this plus the offsets.
     */
    private int currentX = 0;
    private int currentY = 0;
    /**
     * -1 means not yet set, which performResize rejects as a negative size.
     */
    private int requestedHeight = -1;
    private int offsetX = 0;
    private int offsetY = 0;
    private int requestedWidth = -1;
    /**
     * Set while a popup is up; closePopup and a failed show set the popup, container, original
     * parent and close button back to null.
     */
    private RelativeLayout popupContainer;
    private PopupWindow resizePopup;
    private ImageView snapshotView;
    /**
     * Together with originalAdSize this is captured only when no popup exists yet, so a repeated
     * resize still restores the first layout and size.
     */
    private ViewGroup originalParent;
    private AdSize originalAdSize;
    private LinearLayout closeButton;

    /**
     * The activity comes from the web view and may be null, which performResize reports as an
     * error.
     */
    public ResizeCommand(OverlayListener webView, ResizeListener listener) {
        super(webView, "resize");
        this.webView = webView;
        this.activity = webView.getActivity();
        this.listener = listener;
    }

    /**
     * Does nothing when no popup is up. Otherwise it dismisses the popup, swaps the snapshot back
     * out for the web view in the original parent and restores the original ad size; with
     * fireCallback true it also reports "default" and calls onClosed.
     */
    public final void closePopup(boolean fireCallback) {
        synchronized (this.lock) {
            if (this.resizePopup != null) {
                this.resizePopup.dismiss();
                // The view must leave the popup container first, because Android refuses to add a
                // view that still has a parent.
                this.popupContainer.removeView((View) this.webView);
                if (this.originalParent != null) {
                    this.originalParent.removeView(this.snapshotView);
                    this.originalParent.addView((View) this.webView);
                    this.webView.setAdSize(this.originalAdSize);
                }

                if (fireCallback) {
                    notifyState("default");
                    if (this.listener != null) {
                        this.listener.onClosed();
                    }
                }

                this.resizePopup = null;
                this.popupContainer = null;
                this.originalParent = null;
                this.closeButton = null;
            }

        }
    }

    /**
     * Expects string values under width, height, offsetX, offsetY, allowOffscreen and
     * customClosePosition; a value of another type throws ClassCastException. Each failed check
     * reports an error and returns before the web view is moved, although parameters parsed so far
     * stay stored.
     */
    public final void performResize(Map resizeParams) {
        synchronized (this.lock) {
            if (activity == null) {
                reportError("Not an activity context. Cannot resize.");
                return;
            }

            // getAdSize is checked for null first because the next check calls isInterstitial on
            // it.
            if (this.webView.getAdSize() == null) {
                reportError("Webview is not yet available, size is not set.");
                return;
            }

            if (this.webView.getAdSize().isInterstitial()) {
                reportError("Is interstitial. Cannot resize an interstitial.");
                return;
            }

            if (this.webView.isExpanded()) {
                reportError("Cannot resize an expanded banner.");
                return;
            }

            // Parse resize parameters
            if (!TextUtils.isEmpty((CharSequence) resizeParams.get("width"))) {
                AppRuntime.ensureInitialized();
                this.requestedWidth = DisplayUtils2.parseDimension((String) resizeParams.get("width"));
            }
            if (!TextUtils.isEmpty((CharSequence) resizeParams.get("height"))) {
                AppRuntime.ensureInitialized();
                this.requestedHeight = DisplayUtils2.parseDimension((String) resizeParams.get("height"));
            }
            if (!TextUtils.isEmpty((CharSequence) resizeParams.get("offsetX"))) {
                AppRuntime.ensureInitialized();
                this.offsetX = DisplayUtils2.parseDimension((String) resizeParams.get("offsetX"));
            }
            if (!TextUtils.isEmpty((CharSequence) resizeParams.get("offsetY"))) {
                AppRuntime.ensureInitialized();
                this.offsetY = DisplayUtils2.parseDimension((String) resizeParams.get("offsetY"));
            }
            if (!TextUtils.isEmpty((CharSequence) resizeParams.get("allowOffscreen"))) {
                // Boolean.parseBoolean is true only for "true" in any case, so any other non-empty
                // text turns offscreen placement off.
                this.allowOffscreen = Boolean.parseBoolean((String) resizeParams.get("allowOffscreen"));
            }
            String position = (String) resizeParams.get("customClosePosition");
            if (!TextUtils.isEmpty(position)) {
                this.customClosePosition = position;
            }

            // Validate resize parameters
            if (this.requestedWidth < 0 || this.requestedHeight < 0) {
                reportError("Invalid width and height options. Cannot resize.");
                return;
            }

            // Get screen and visible sizes
            Window window = activity.getWindow();
            if (window == null || window.getDecorView() == null) {
                reportError("Activity context is not ready, cannot get window or decor view.");
                return;
            }

            AppRuntime.ensureInitialized();
            // As the bounds checks below use them, screenSize holds width then height, and
            // visibleSize holds the visible area's top then bottom.
            int[] screenSize = DisplayUtils2.getScreenSize(activity);
            AppRuntime.ensureInitialized();
            int[] visibleSize = DisplayUtils2.getVisibleSize(activity);
            int screenWidth = screenSize[0];
            int screenHeight = screenSize[1];
            int visibleTop = visibleSize[0];
            int visibleBottom = visibleSize[1];

            int maxWidth = screenWidth;
            int maxHeight = screenHeight;

            // Calculate position based on offset and screen space
            int[] position_array = null;
            // Each failed size check only logs and leaves position_array null, so the
            // out-of-screen error below is the one reported; for example, a width of 40 fails, and
            // so does a size of exactly screen width by screen height.
            if (this.requestedWidth < 50 || this.requestedWidth > maxWidth) {
                AdLog.logWarning("Width is too small or too large.");
            } else if (this.requestedHeight < 50 || this.requestedHeight > maxHeight) {
                AdLog.logWarning("Height is too small or too large.");
            } else if (this.requestedHeight == maxHeight && this.requestedWidth == maxWidth) {
                AdLog.logWarning("Cannot resize to a full-screen ad.");
            } else {
                // With offscreen placement off, the popup is pushed back inside instead of being
                // refused; for example, screen width 360, requested width 300 and left 100 give
                // 100+300 > 360, so left becomes 60. Top is clamped the same way between the
                // visible top and bottom.
                if (!this.allowOffscreen) {
                    AppRuntime.ensureInitialized();
                    int[] currentScreenSize = DisplayUtils2.getScreenSize(activity);
                    AppRuntime.ensureInitialized();
                    int[] currentVisibleSize = DisplayUtils2.getVisibleSize(activity);
                    int currentScreenWidth = currentScreenSize[0];
                    int left = this.currentX + this.offsetX;
                    int top = this.currentY + this.offsetY;
                    // Clamp the popup into the screen width and the visible height
                    left = left < 0 ? 0 : (left + this.requestedWidth > currentScreenWidth ? currentScreenWidth - this.requestedWidth : left);
                    top = top < currentVisibleSize[0] ? currentVisibleSize[0] : (top + this.requestedHeight > currentVisibleSize[1] ? currentVisibleSize[1] - this.requestedHeight : top);
                    position_array = new int[]{left, top};
                } else {
                    // With offscreen placement on, the popup may run past the screen, but its
                    // 50-unit close area must stay inside. x,y is that area's top-left: top-right
                    // with popup x 100 and width 300 gives 100+300-50 = 350, which fails on a
                    // 360-wide screen because 350+50 > 360.
                    int x, y, closeButtonSize;
                    switch (this.customClosePosition) {
                        case "center":
                            // requestedWidth >> 1 halves the width, and subtracting 25 centres the
                            // 50-wide close area on it.
                            x = this.currentX + this.offsetX + (this.requestedWidth >> 1) - 25;
                            y = this.currentY + this.offsetY + (this.requestedHeight >> 1) - 25;
                            break;
                        case "top-left":
                            x = this.currentX + this.offsetX;
                            y = this.currentY + this.offsetY;
                            break;
                        case "top-center":
                            x = this.currentX + this.offsetX + (this.requestedWidth >> 1) - 25;
                            y = this.currentY + this.offsetY;
                            break;
                        case "top-right":
                            x = this.currentX + this.offsetX + this.requestedWidth - 50;
                            y = this.currentY + this.offsetY;
                            break;
                        case "bottom-left":
                            x = this.currentX + this.offsetX;
                            y = this.currentY + this.offsetY + this.requestedHeight - 50;
                            break;
                        case "bottom-center":
                            x = this.currentX + this.offsetX + (this.requestedWidth >> 1) - 25;
                            y = this.currentY + this.offsetY + this.requestedHeight - 50;
                            break;
                        case "bottom-right":
                            x = this.currentX + this.offsetX + this.requestedWidth - 50;
                            y = this.currentY + this.offsetY + this.requestedHeight - 50;
                            break;
                        default:
                            x = this.currentX + this.offsetX + this.requestedWidth - 50;
                            y = this.currentY + this.offsetY;
                            break;
                    }
                    closeButtonSize = 50;
                    if (x < 0 || x + closeButtonSize > screenWidth || y < visibleTop || y + closeButtonSize > visibleBottom) {
                        position_array = null;
                    } else {
                        // The popup itself goes at the unclamped position; only the close area was
                        // tested against the screen.
                        position_array = new int[]{this.currentX + this.offsetX, this.currentY + this.offsetY};
                    }
                }
            }

            if (position_array == null) {
                reportError("Resize location out of screen or close button is not visible.");
                return;
            }

            // Convert to pixels
            UtilRuntime.ensureInitialized();
            // The requested sizes are converted with dpToPx for the views, while the unconverted
            // values are what onResized and notifyPosition report.
            int widthPx = DensityUtils3.dpToPx(activity, this.requestedWidth);
            UtilRuntime.ensureInitialized();
            int heightPx = DensityUtils3.dpToPx(activity, this.requestedHeight);

            // Detach webView from its parent
            ViewParent viewParent = ((View) this.webView).getParent();
            // A null parent fails the instanceof test too; returning here leaves every view where
            // it was.
            if (viewParent == null || !(viewParent instanceof ViewGroup)) {
                reportError("Webview is detached, probably in the middle of a resize or expand.");
                return;
            }

            // On a repeated resize this parent is the old popup container, so the web view leaves
            // it here while the originalParent field keeps the first layout.
            ViewGroup originalParent = (ViewGroup) viewParent;
            originalParent.removeView((View) this.webView);

            // Create snapshot and setup popup for the resized view
            if (this.resizePopup == null) {
                this.originalParent = originalParent;
                AppRuntime.ensureInitialized();
                ((View) this.webView).setDrawingCacheEnabled(true);
                // createBitmap copies the cache, so the snapshot does not depend on the cache once
                // caching is turned off.
                Bitmap snapshot = Bitmap.createBitmap(((View) this.webView).getDrawingCache());
                ((View) this.webView).setDrawingCacheEnabled(false);

                this.snapshotView = new ImageView(this.activity);
                snapshotView.setImageBitmap(snapshot);
                this.originalAdSize = this.webView.getAdSize();
                originalParent.addView(this.snapshotView);
            } else {
                this.resizePopup.dismiss();
            }

            // Setup popup container and layout
            this.popupContainer = new RelativeLayout(activity);
            // Colour 0 is fully transparent, so only the web view and the close area show.
            this.popupContainer.setBackgroundColor(0);
            this.popupContainer.setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));
            AppRuntime.ensureInitialized();
            // The final false makes the popup non-focusable.
            this.resizePopup = new PopupWindow(this.popupContainer, widthPx, heightPx, false);
            this.resizePopup.setOutsideTouchable(false);
            this.resizePopup.setTouchable(true);
            // Clipping keeps the popup window on screen; it is turned off only when offscreen
            // placement is allowed.
            this.resizePopup.setClippingEnabled(!this.allowOffscreen);
            // -1 is MATCH_PARENT on both sides, so the web view fills the popup.
            this.popupContainer.addView((View) this.webView, -1, -1);
            this.closeButton = new LinearLayout(activity);
            UtilRuntime.ensureInitialized();
            int closeBtnSize = DensityUtils3.dpToPx(activity, 50);
            UtilRuntime.ensureInitialized();
            int closeBtnHeightPx = DensityUtils3.dpToPx(activity, 50);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeBtnSize, closeBtnHeightPx);

            // RelativeLayout rules: 9 and 11 align to the parent's left and right, 10 and 12 to
            // its top and bottom, 13 centres in both directions and 14 centres horizontally.
            // Unknown names fall back to top-right, as in the placement maths above.
            switch (this.customClosePosition) {
                case "center":
                    closeParams.addRule(13);
                    break;
                case "top-left":
                    closeParams.addRule(10);
                    closeParams.addRule(9);
                    break;
                case "top-center":
                    closeParams.addRule(10);
                    closeParams.addRule(14);
                    break;
                case "top-right":
                    closeParams.addRule(10);
                    closeParams.addRule(11);
                    break;
                case "bottom-left":
                    closeParams.addRule(12);
                    closeParams.addRule(9);
                    break;
                case "bottom-center":
                    closeParams.addRule(12);
                    closeParams.addRule(14);
                    break;
                case "bottom-right":
                    closeParams.addRule(12);
                    closeParams.addRule(11);
                    break;
                default:
                    closeParams.addRule(10);
                    closeParams.addRule(11);
                    break;
            }

            // The close area is an empty LinearLayout; taps go to a CloseClickListener holding
            // this command.
            this.closeButton.setOnClickListener(new CloseClickListener(this));
            this.closeButton.setContentDescription("Close button");
            this.popupContainer.addView(this.closeButton, closeParams);

            try {
                PopupWindow popup = resizePopup;
                View decorView = window.getDecorView();
                UtilRuntime.ensureInitialized();
                int popupX = DensityUtils3.dpToPx(activity, position_array[0]);
                UtilRuntime.ensureInitialized();
                int popupY = DensityUtils3.dpToPx(activity, position_array[1]);
                // With NO_GRAVITY the x and y are pixel offsets from the top-left of the decor
                // view's window.
                popup.showAtLocation(decorView, Gravity.NO_GRAVITY, popupX, popupY);
            } catch (RuntimeException e) {
                this.reportError("Cannot show popup window: " + e.getMessage());
                this.popupContainer.removeView((View) this.webView);
                if (this.originalParent != null) {
                    this.originalParent.removeView(this.snapshotView);
                    this.originalParent.addView((View) this.webView);
                    this.webView.setAdSize(this.originalAdSize);
                }
                this.resizePopup = null;
                this.popupContainer = null;
                this.originalParent = null;
                this.closeButton = null;
                return;
            }

            // Listener and state update
            int rootX = position_array[0];
            int rootY = position_array[1];
            if (this.listener != null) {
                this.listener.onResized(rootX, rootY, this.requestedWidth, this.requestedHeight);
            }
            this.webView.setAdSize(AdSize.create(widthPx, heightPx));
            AppRuntime.ensureInitialized();
            // The reported y is made relative to the top of the visible area; for example, y 200
            // with a visible top of 24 reports 176.
            int rootYOffset = rootY - DisplayUtils2.getVisibleSize(activity)[0];
            notifyPosition(rootX, rootYOffset, this.requestedWidth, this.requestedHeight);
            notifyState("resized");
        }
    }

    /**
     * True from a resize that shows the popup until closePopup.
     */
    public final boolean isPopupShowing() {
        synchronized (this.lock) {
            return this.resizePopup != null;
        }
    }

    /**
     * Stores the ad's top-left for the next resize, under the lock so it cannot change while
     * performResize is running.
     */
    public final void setCurrentPosition(int x, int y, boolean marker) {
        synchronized (this.lock) {
            this.currentX = x;
            this.currentY = y;
        }
    }

    /**
     * Makes the same stores as setCurrentPosition without taking the lock.
     */
    public final void updatePosition(int x, int y) {
        this.currentX = x;
        this.currentY = y;
    }
}
