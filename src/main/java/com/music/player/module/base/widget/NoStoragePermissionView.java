/*
 * Shows a prompt asking for storage permission, and hides itself once PermissionHelper reports the
 * permission granted. The two-argument constructor inflates the prompt layout, colours the title
 * and description from the theme, and takes optional title and description text from XML
 * attributes. It also wires the action button to onClick. Visibility is checked at construction,
 * on attach, and on each StoragePermissionEvent received while the view is registered between
 * attach and detach. A click requests the permission from a FragmentActivity and logs whether a
 * request was made, tagged with positionSource.
 */
package com.music.player.module.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.music.player.eventbus.ListShowEvent;
import com.music.player.eventbus.StoragePermissionEvent;
import com.music.player.log.CustomLogger;
import com.music.player.module.base.widget.shape.RoundTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import app.core.ActivityTracker2;
import app.core.EventBusUtils;
import app.core.EventBusHelper;
import app.core.PermissionHelper;
import app.core.RecommendView;
import app.core.ThemeAttrUtils;

public class NoStoragePermissionView extends FrameLayout implements View.OnClickListener, RecommendView {

    private int styleMode = 0;

    private String positionSource;

    public NoStoragePermissionView(@NonNull Context context) {
        super(context, null);
    }

    /**
     * This only ever hides the view; nothing in this class makes it visible again. A ListShowEvent
     * is posted on every call, whether or not the permission is held.
     */
    private void updateVisibility() {
        if (PermissionHelper.hasStoragePermission()) {
            setVisibility(GONE);
        }
        EventBusUtils.post(new ListShowEvent());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateVisibility();
        // Registration here is paired with the unregister in onDetachedFromWindow, so
        // StoragePermissionEvent is delivered only while the view is attached.
        EventBusHelper.register(this);
    }

    @Override
    public void onClick(View v) {
        // result records whether a permission request was actually issued; it is logged as 1 or 0.
        boolean result = false;
        final Context context = getContext();
        if (context instanceof FragmentActivity) {
            PermissionHelper.requestStoragePermission(((FragmentActivity) context), positionSource);
            result = true;
        } else {
            // When the view's context is not a FragmentActivity, the top activity from
            // ActivityTracker2 is used instead. If that is not a FragmentActivity either, no
            // request is made and 0 is logged.
            final Activity activity = ActivityTracker2.getTopActivity();
            if (activity instanceof FragmentActivity) {
                PermissionHelper.requestStoragePermission(((FragmentActivity) activity), positionSource);
                result = true;
            }
        }
        CustomLogger.INSTANCE.reportClickWithIndex("click_permission_allow", positionSource, result ? 1 : 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusUtils.unregister(this);
        super.onDetachedFromWindow();
    }

    public NoStoragePermissionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        updateVisibility();

        final View view = LayoutInflater.from(context).inflate(R.layout.ls, this, false);
        TextView tvTitle = view.findViewById(androidx.media.R.id.title);
        TextView tvDescription = view.findViewById(R.id.a8i);
        TextView tvAction = (RoundTextView) view.findViewById(R.id.or);

        Resources.Theme theme = context.getTheme();

        if (attrs != null) {
            // styleMode is kept so that applyTheme can reapply the same background style later;
            // without attrs it stays 0.
            styleMode = ThemeAttrUtils.getBackgroundAttr(attrs);
        }
        final int colorString = ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.foreground_primary);
        final int colorDescription = ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.foreground_secondary);
        tvTitle.setTextColor(colorString);
        tvDescription.setTextColor(colorDescription);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.music.player.R.styleable.NoStoragePermissionView);
        // Index 3 is read as the title and index 2 as the description; when either is absent, the
        // inflated layout's own text stays.
        String title = typedArray.getString(3);
        String desc = typedArray.getString(2);
        if (title != null) {
            tvTitle.setText(title);
        }
        if (desc != null) {
            tvDescription.setText(desc);
        }
        typedArray.recycle();
        tvAction.setOnClickListener(this);

        // The layout was inflated with attachToRoot false, so it has to be added here explicitly.
        addView(view);
    }

    @NotNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * Delivered on the main thread, so updateVisibility can change visibility directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StoragePermissionEvent event) {
        updateVisibility();
    }

    public String getPositionSource() {
        return positionSource;
    }

    /**
     * This tag is passed both to the permission request and to the click log; it stays null until
     * set.
     */
    public void setPositionSource(String source) {
        this.positionSource = source;
    }

    @Override
    public void applyTheme(@NotNull Resources.Theme theme) {
        // Reuses the styleMode read from XML, so a theme switch restyles the view the same way it
        // was declared.
        ThemeAttrUtils.applyStyle(this, theme, styleMode);
    }
}
