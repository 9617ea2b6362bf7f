/*
 * Loads a drawable by resource id, preferring AppCompat's loader and falling back to ContextCompat
 * or ResourcesCompat. Both public overloads go through loadDrawable. One takes separate drawable
 * and resource contexts with no theme. The other uses one context for both and accepts an optional
 * theme.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {
    /**
     * Cleared the first time AppCompat classes are missing at run time; from then on every call
     * skips straight to ResourcesCompat.
     */
    private static volatile boolean useAppCompat = true;

    public static Drawable getDrawable(Context drawableContext, Context resourceContext, @DrawableRes int resId) {
        return loadDrawable(drawableContext, resourceContext, resId, null);
    }

    private static Drawable loadDrawable(Context drawableContext, Context resourceContext, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        try {
            if (useAppCompat) {
                return loadAppCompatDrawable(resourceContext, resId, theme);
            }
        } catch (NoClassDefFoundError e) {
            useAppCompat = false;
        } catch (IllegalStateException e) {
            // The exception is rethrown when both contexts share a package name; for another
            // package the drawable is loaded through ContextCompat from the resource context
            // instead.
            if (drawableContext.getPackageName().equals(resourceContext.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(resourceContext, resId);
        } catch (Resources.NotFoundException e) {
            // fall back to ResourcesCompat below
        }
        // Reached after a missing class or resource; with no theme given, the resource context's
        // own theme is used.
        if (theme == null) {
            theme = resourceContext.getTheme();
        }
        return loadResourcesDrawable(resourceContext, resId, theme);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        return loadDrawable(context, context, resId, theme);
    }

    private static Drawable loadResourcesDrawable(Context context, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }

    private static Drawable loadAppCompatDrawable(Context context, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        // AppCompatResources takes no theme argument, so a given theme is applied by wrapping the
        // context.
        if (theme != null) {
            context = new ContextThemeWrapper(context, theme);
        }
        return AppCompatResources.getDrawable(context, resId);
    }
}
