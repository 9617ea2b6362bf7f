/*
 * Recolors a Toolbar's icons, texts and action menu drawables with one color after every layout
 * pass. onLayout calls updateTheme, which takes a night color resource when type is 2 and a theme
 * attribute otherwise, clears navButton and walks all children through tintToolbar and the
 * recursive tintView. During that walk the first ImageButton reached is remembered as navButton
 * and given the drawable of navIconResId when one is set. Search views are skipped, so everything
 * inside them keeps its own colors.
 */
package com.music.player.module.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.music.player.module.search.ActionBarCommonSearchView;
import com.brarofen.feedback.widget.SearchEditView;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.ResourceHelper;
import app.core.ThemeAttrUtils;

public class LarkWidgetToolbar extends Toolbar {
    private int itemColor;
    private ImageButton navButton;
    /**
     * A value of -1 means no custom icon; tintView applies the id only when it is positive.
     */
    private int navIconResId = -1;
    private Context context;
    /**
     * A value of 2 selects the night color; any other value uses the theme attribute.
     */
    private int type = 1;

    public LarkWidgetToolbar(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tinting after each layout also colors children added since the last pass, such as new
        // menu items, at the cost of a full tree walk every time.
        updateTheme();
    }

    public void setItemColor(int color) {
        // The stored color lasts only until the next layout, where updateTheme replaces it and
        // tints again.
        this.itemColor = color;
        tintToolbar(this, color); //Tint all icons and texts in this toolbar with the given color.
    }

    public void setNavigationIconResId(int resId) {
        this.navIconResId = resId;
        // Before the first tint pass navButton is still null; that pass then applies the stored id
        // itself.
        if (this.navButton != null) {
            this.navButton.setImageDrawable(ResourceHelper.getInstance().getDrawableById(resId));
        }
    }

    public void tintToolbar(Toolbar toolbar, int toolbarIconsColor) {
        // SRC_IN keeps each drawable's alpha shape and replaces its colors with the given color.
        final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(toolbarIconsColor, PorterDuff.Mode.SRC_IN);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View v = toolbar.getChildAt(i);
            tintView(v, colorFilter, toolbarIconsColor);
        }
        toolbar.setTitleTextColor(toolbarIconsColor);
        toolbar.setSubtitleTextColor(toolbarIconsColor);
    }

    @SuppressLint("RestrictedApi")
    public void tintView(View view, ColorFilter colorFilter, int color) {
        // Returning before the recursion keeps every view inside these search views untinted.
        if (view instanceof ActionBarCommonSearchView || view instanceof ToolbarSearchLayout) {
            return;
        }
        if (view instanceof SearchEditView) {
            return;
        }
        // Only the first ImageButton in child order is taken; updateTheme resets navButton, so it
        // is found again on every pass.
        if (view instanceof ImageButton && navButton == null) {
            navButton = ((ImageButton) view);
            if (navIconResId > 0) {
                navButton.setImageDrawable(ResourceHelper.getInstance().getDrawableById(navIconResId));
            }
        }
        if (view instanceof ImageView) {
            // Alpha is restored to fully opaque before the filter is applied, so an earlier fade
            // does not remain.
            if (((ImageView) view).getDrawable() != null) {
                ((ImageView) view).getDrawable().setAlpha(255);
                ((ImageView) view).getDrawable().setColorFilter(colorFilter);
            }
        }
        if (view instanceof AutoCompleteTextView) {
            ((AutoCompleteTextView) view).setTextColor(color);
        }
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(color);
        }
        // ActionMenuView is a ViewGroup too, so its items get their text color here, and the loop
        // below adds the compound drawables.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View child = ((ViewGroup) view).getChildAt(i);
                tintView(child, colorFilter, color);
            }
        }
        if (view instanceof ActionMenuView) {
            for (int j = 0; j < ((ActionMenuView) view).getChildCount(); j++) {
                final View innerView = ((ActionMenuView) view).getChildAt(j);
                if (innerView instanceof ActionMenuItemView) {
                    MenuItemImpl itemImpl = ((ActionMenuItemView) innerView).getItemData();
                    // Items whose title equals this string keep their drawables untinted.
                    if (itemImpl != null && TextUtils.equals(itemImpl.getTitle(), getResources().getString(R.string.tf))) {
                        continue;
                    }
                    int drawablesCount = ((ActionMenuItemView) innerView).getCompoundDrawables().length;
                    for (int k = 0; k < drawablesCount; k++) {
                        if (((ActionMenuItemView) innerView).getCompoundDrawables()[k] != null) {
                            ((ActionMenuItemView) innerView).getCompoundDrawables()[k].setColorFilter(colorFilter);
                        }
                    }
                }
            }
        }
    }

    public void updateTheme() {
        if (type ==2){
            itemColor = ResourceHelper.getInstance().getColorById(com.android.crashx.R.color.night_foreground_primary);
        }else {
            itemColor = ThemeAttrUtils.getThemeColor(context.getTheme(), com.android.crashx.R.attr.foreground_primary);
        }

        // Clearing the reference lets a navigation button recreated since the last pass receive
        // the stored icon.
        navButton = null;
        tintToolbar(this, itemColor);
    }

    public LarkWidgetToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LarkWidgetToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public int getType() {
        return type;
    }

    /**
     * Setting the type does not tint; the new color takes effect at the next updateTheme.
     */
    public void setType(int type) {
        this.type = type;
    }
}
