/*
 * Polls an ad container on the main thread every 200 ms and reports the position to
 * AdManager2.onAdVisible once the container passes isViewVisible on three consecutive runs. Each
 * run reads the weakly held container, tests it, and then counts, resets or reschedules itself on
 * the shared main-thread handler. cancel stops further runs by setting the flag and removing
 * pending callbacks. The first run has to be started by whoever creates the checker.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 负责检测广告是否可见的工具类。
 */
public class AdVisibilityChecker implements Runnable {

    private static final String TAG = AdVisibilityChecker.class.getSimpleName();

    private static final long CHECK_DELAY_MS = TimeUnit.MILLISECONDS.toMillis(200);

    private static final List<AdVisibilityChecker> PENDING_CHECKERS = new LinkedList<>();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private int visibleCount;
    private boolean cancelled;
    /**
     * Held weakly so a pending check does not keep a detached container alive; a cleared reference
     * cancels the checker on its next run.
     */
    private WeakReference<ViewGroup> adContainer;
    private String adPos;

    public AdVisibilityChecker(ViewGroup adContainer, String adPos) {
        this.adContainer = new WeakReference<>(adContainer);
        this.adPos = adPos;
    }

    /**
     * Rejects on the first failing rule: attached, window and view VISIBLE, non-zero measured
     * size, alpha at least 0.9, fully inside the screen width, not wholly above the top or below
     * the bottom, and an interactive screen.
     */
    private static boolean isViewVisible(String adPos, View view) {
        if (view == null) {
            log(adPos, "adView is null.");
            return false;
        }

        if (view.getParent() == null) {
            log(adPos, "adView has no parent.");
            return false;
        }

        if (view.getWindowVisibility() != View.VISIBLE) {
            log(adPos, "adView window is not set to VISIBLE.");
            return false;
        }

        if (view.getVisibility() != View.VISIBLE) {
            log(adPos, "adView is not set to VISIBLE.");
            return false;
        }

        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            log(adPos, "adView has invisible dimensions (w=" + view.getMeasuredWidth() + ", h=" + view.getMeasuredHeight() + ")");
            return false;
        }

        float alpha = view.getAlpha();
        if (alpha < 0.9f) {
            log(adPos, "adView is too transparent.");
            return false;
        }

        int w = view.getWidth();
        int h = view.getHeight();
        int[] viewPosition = new int[2];
        try {
            view.getLocationOnScreen(viewPosition);
        } catch (NullPointerException e) {
            log(adPos, "Cannot get location on screen.");
            return false;
        }

        Context context = view.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        int viewX = viewPosition[0];
        // On a 1080-pixel-wide screen, a 400-pixel view at x=700 leaves 380 pixels, less than 400,
        // so even a slightly clipped right edge fails.
        if (viewX < 0 || metrics.widthPixels - viewX < w) {
            log(adPos, "adView is not fully on screen horizontally.");
            return false;
        }

        int viewY = viewPosition[1];
        // Vertical clipping is tolerated: a 300-pixel view at y=-250 still shows 50 rows and
        // passes, while at y=-300 its bottom sits at 0 and it fails.
        if (viewY < 0 && viewY + h < 1) {
            log(adPos, "adView is not visible from the top.");
            return false;
        }

        if (viewY > metrics.heightPixels - 1) {
            log(adPos, "adView is not visible from the bottom.");
            return false;
        }

        if (!isScreenInteractive(context)) {
            log(adPos, "Screen is not interactive.");
            return false;
        }

        log(adPos, "adView is visible.");
        return true;
    }

    /**
     * 判断屏幕是否处于可交互状态
     */
    public static boolean isScreenInteractive(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                return pm.isInteractive();
            } else {
                return pm.isScreenOn();
            }
        } catch (Throwable ignored) {
        }
        // A failure to query the power service counts as interactive, so only a confirmed
        // non-interactive screen rejects.
        return true;
    }

    private static synchronized void cancel(AdVisibilityChecker checker) {
        checker.cancelled = true;
        MAIN_HANDLER.removeCallbacks(checker);
        PENDING_CHECKERS.remove(checker);
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }

        ViewGroup container = adContainer.get();
        if (container == null) {
            log(adPos, "run() adView is null. adPos = " + adPos);
            cancel(this);
            return;
        }
        // One failed run resets the count, so three visible runs in a row are needed, the last at
        // least 400 ms after the first.
        if (isViewVisible(adPos, container)) {
            visibleCount++;
        } else {
            visibleCount = 0;
        }
        if (visibleCount >= 3) {
            log(adPos, "run() visible detected. adPos = " + adPos);
            // Cancelling first sets the flag, so a run still queued for this checker returns at
            // once instead of reporting again.
            cancel(this);
            AdManager2.getInstance().onAdVisible(adPos);
        } else {
            MAIN_HANDLER.postDelayed(this, CHECK_DELAY_MS);
        }
    }

    private static void log(String tag, String message) {
    }
}
