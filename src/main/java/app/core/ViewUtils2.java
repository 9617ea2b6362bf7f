/*
 * Static view helpers: navigation bar detection and height, text appearance across API levels,
 * scrolling a RecyclerView to an item, and layout inflation. A navigation bar is treated as
 * present when the display's real size is larger than its usable size in either direction. Only
 * then is the system dimension looked up.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.app.MusicPlayerApplication;

public class ViewUtils2 {

    public static int getNavigationBarHeight(Activity activity) {
        // Returns 0 when no bar is detected or the platform dimension "navigation_bar_height" is
        // not found. The lookup uses the application context from MusicPlayerApplication, not the
        // activity.
        if (!hasNavigationBar(activity)) {
            return 0;
        }
        Context context = MusicPlayerApplication.getContext();
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @TargetApi(14)
    public static boolean hasNavigationBar(Activity activity) {
        // getRealMetrics gives the full display size and getMetrics the size left after system
        // decorations. E.g. a real height of 2400 against a usable 2280 reports a bar.
        Display d = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }


    @SuppressWarnings("deprecation")
    public static void setTextAppearanceCompat(TextView tv, @StyleRes int styleRes) {
        // When DeviceCapability.isAtLeastM() is true, the one-argument overload is used; otherwise
        // the deprecated overload that takes a Context.
        if (DeviceCapability.isAtLeastM()) {
            tv.setTextAppearance(styleRes);
        } else {
            tv.setTextAppearance(tv.getContext(), styleRes);
        }
    }

    /**
     * Scrolls the RecyclerView so that the item at the given position comes into view.
     */
    public static void scrollToPositionSafe(RecyclerView rv, int index) {
        // A negative index or a null view leaves the list unmoved.
        if (index < 0) {
            return;
        }
        if (rv == null) {
            return;
        }

        RecyclerView.LayoutManager lm=rv.getLayoutManager();

        // Only a LinearLayoutManager is handled; any other layout manager leaves the list unmoved.
        if(lm instanceof LinearLayoutManager){
            LinearLayoutManager llm=(LinearLayoutManager)lm;

            int first=llm.findFirstVisibleItemPosition();
            int last=llm.findLastVisibleItemPosition();

            // An item at or before the first visible one, or after the last, goes through
            // scrollToPosition. Only a visible item below the first takes the scrollBy branch.
            if (index <= first) {
                rv.scrollToPosition(index);
            } else if (index <= last) {
                // getChildAt counts attached children from the first visible row, so index - first
                // picks the target row. E.g. with first 10 and index 12, child 2 is read and the
                // list scrolls by its top, bringing that row to the top edge.
                View targetChild = rv.getChildAt(index - first);
                int top = targetChild.getTop();
                rv.scrollBy(0, top);
            } else {
                rv.scrollToPosition(index);
            }
        }
    }

    public static View inflateView(Context context, int id) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With no parent, the root's layout parameters from the XML are not applied.
        return layoutInflater.inflate(id, null);
    }

    public static View inflateView(ViewGroup viewGroup, int id) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // The parent is used only to build layout parameters; attachToRoot is false, so the caller
        // must add the view.
        return layoutInflater.inflate(id, viewGroup, false);
    }
}
