/*
 * Error panel that chooses its icon and message at the moment it is made visible: one pair when
 * the device has no network connection, another pair otherwise. The child views are looked up
 * after inflation. The background is themed through an attribute recorded from the XML attributes
 * in the constructor.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.jetbrains.annotations.NotNull;

import app.core.NetworkUtils2;
import app.core.ThemeAttrUtils;
import app.core.RecommendView;

public class CommonErrorView extends ConstraintLayout implements RecommendView {

    /**
     * Background theme attribute taken from XML. It stays 0 when the view is created without
     * attributes.
     */
    private int themeAttr = 0;

    private ImageView iconView;
    private TextView messageView;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            themeAttr = ThemeAttrUtils.getBackgroundAttr(attrs);
        }
    }

    private void bindViews() {
        // These children come from the inflated layout. setVisibility(VISIBLE) uses them, so it
        // must not run before onFinishInflate.
        iconView = findViewById(R.id.r4);
        messageView = findViewById(R.id.a_3);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindViews();
    }

    @NotNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVisibility(int visibility) {
        // Connectivity is checked on every VISIBLE call, so the content matches the network state
        // each time the panel appears. Other visibility values leave the icon and text as they
        // are.
        if (visibility == View.VISIBLE) {
            if (!NetworkUtils2.isNetworkConnected(getContext())) {
                iconView.setImageResource(R.drawable.ri);
                messageView.setText(getContext().getText(R.string.v4));
            } else {
                iconView.setImageResource(R.drawable.icon_service_overload);
                messageView.setText(getContext().getText(R.string.a3b));
            }
        }

        // Applied after the content is set, so the panel appears with the new icon and text.
        super.setVisibility(visibility);

    }

    @Override
    public void applyTheme(@NotNull Resources.Theme theme) {
        ThemeAttrUtils.applyBackground(this, theme, themeAttr);
    }
}
