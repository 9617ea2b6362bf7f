/*
 * When the cutout setting is on and nothing has been recorded yet, lets a non-multi-window
 * activity lay out into the short-edge cutout area and attaches a CutoutInsetsListener to its
 * decor view. onApplyInsets records the cutout rectangles in CutoutPrefs, then switches the window
 * to never use the cutout area. Once any value is stored, even an empty string, neither method
 * records again. getMinVolume reports the music stream's minimum volume.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.Locale;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A helper that handles display cutouts.
 */
@TargetApi(Build.VERSION_CODES.P)
@ParametersAreNonnullByDefault
public class DisplayCutoutHelper extends CutoutHelperBase {

    @Override
    public final void applyCutoutMode(final Activity activity) {
        if (((Boolean) SettingsManager.getInstance().get(
                ConfigKeys.DISPLAY_CUTOUT)).booleanValue()) {
            String oldPerformDisplayCutoutKey = AppRuntime.getInstance().getCutoutPrefs().getCutout();
            // A null stored value means nothing has been recorded yet; activities in multi-window
            // mode are left alone.
            if (oldPerformDisplayCutoutKey == null && !activity.isInMultiWindowMode()) {
                setCutoutMode(true, activity);
                activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(
                        new CutoutInsetsListener(this, activity));
            }
        }
    }

    /**
     * Returns the minimum volume of the music stream.
     *
     * @param audioManager an {@link AudioManager} object.
     */
    @Override
    public final int getMinVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Each bounding rect becomes "left,top,right,bottom" and the rects are joined by "|":
     * (0,0,100,80) and (980,0,1080,80) give "0,0,100,80|980,0,1080,80".
     */
    static final WindowInsets onApplyInsets(Activity activity, View view, WindowInsets windowInsets) {
        String oldPerformDisplayCutoutKey = AppRuntime.getInstance().getCutoutPrefs().getCutout();
        if (oldPerformDisplayCutoutKey == null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            String exceptionCutoutKeys = "";
            if (displayCutout != null) {
                CutoutPrefs sharedPreferences = AppRuntime.getInstance().getCutoutPrefs();
                for (Rect cutout : displayCutout.getBoundingRects()) {
                    String rect = String.format(Locale.US, "%d,%d,%d,%d", cutout.left,
                            cutout.top, cutout.right, cutout.bottom);
                    // The separator is added only before the second and later rects, so the string
                    // never starts with "|".
                    if (!TextUtils.isEmpty(exceptionCutoutKeys)) {
                        StringBuilder newExceptionCutoutKeys = new StringBuilder(exceptionCutoutKeys);
                        newExceptionCutoutKeys.append("|");
                        exceptionCutoutKeys = newExceptionCutoutKeys.toString();
                    }
                    StringBuilder newExceptionCutoutKeys = new StringBuilder(exceptionCutoutKeys);
                    newExceptionCutoutKeys.append(rect);
                    exceptionCutoutKeys = newExceptionCutoutKeys.toString();
                }
                sharedPreferences.setCutout(exceptionCutoutKeys);
            } else {
                // With no cutout an empty string is stored, which still counts as recorded because
                // only null triggers recording.
                AppRuntime.getInstance().getCutoutPrefs().setCutout("");
            }
        }
        // Runs even when a value was already stored, and then lets the view apply the insets
        // itself.
        setCutoutMode(false, activity);
        return view.onApplyWindowInsets(windowInsets);
    }

    private static final void setCutoutMode(boolean shouldEnable, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Mode 2 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER and mode 1 is SHORT_EDGES; passing true
        // selects 1.
        int layoutInDisplayCutoutMode = 2;
        int savedCutoutMode = attributes.layoutInDisplayCutoutMode;
        if (true == shouldEnable) {
            layoutInDisplayCutoutMode = 1;
        }
        // Attributes are written back only when the mode actually changes, which avoids a
        // redundant setAttributes.
        if (layoutInDisplayCutoutMode != savedCutoutMode) {
            attributes.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
            window.setAttributes(attributes);
        }
    }
}
