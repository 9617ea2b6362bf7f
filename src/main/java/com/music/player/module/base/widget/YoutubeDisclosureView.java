/*
 * A FrameLayout that inflates a row of prefix text, logo image and suffix text and fills it from a
 * Style constant. The constructor reads the style from an XML attribute, with LOGO_BRAND as the
 * default, and stores it without updating, because the child views do not exist yet. initViews
 * then inflates the row and applies the style. Calling setStyle later with updateViews set to true
 * re-applies a new style.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import music.download.free.muiscplayer.offline.mp3player.R;

/**
 * This view display Youtube Disclosure components (logo, text).
 * Use {@link #setStyle} to change style appearance of Youtube Disclosure components.
 */

public class YoutubeDisclosureView extends FrameLayout {
    /**
     * Always overwritten by the constructor with the XML value or LOGO_BRAND.
     */
    private Style style = Style.POWERED_BY_LOGO_BRAND_SUFFIX;
    private TextView prefixView;
    private ImageView logoView;
    private TextView suffixView;


    public YoutubeDisclosureView(@NonNull Context context) {
        this(context, null);
    }

    public YoutubeDisclosureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YoutubeDisclosureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, com.music.player.R.styleable.YoutubeDisclosureView);
        // The attribute is used as an enum ordinal, so 0 selects LOGO and a value beyond the last
        // constant makes the lookup throw.
        int i = array.getInt(0, Style.LOGO_BRAND.ordinal());
        Style mstyle = Style.values()[i];
        // False is required here: updateViews would touch child views that are not inflated until
        // initViews runs.
        setStyle(mstyle, false);
        array.recycle();

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pm, this);
        prefixView = findViewById(R.id.aho);
        logoView = findViewById(R.id.ahn);
        suffixView = findViewById(R.id.ahp);

        updateViews();
    }

    private void updateViews() {
        // An empty or null prefix sets the view to GONE, so it takes no space; LOGO therefore
        // shows only the logo.
        if(TextUtils.isEmpty(style.prefix)) {
            prefixView.setVisibility(GONE);
        } else {
            prefixView.setVisibility(VISIBLE);
            prefixView.setText(style.prefix);
        }

        logoView.setImageResource(style.icon);

        if(TextUtils.isEmpty(style.suffix)) {
            suffixView.setVisibility(GONE);

        } else {
            suffixView.setVisibility(VISIBLE);
            suffixView.setText(style.suffix);
        }
    }

    /**
     * Style of ytd view
     * @param style style
     * @param updateViews update views after set style
     */
    public void setStyle(Style style, boolean updateViews) {
        this.style = style;
        if(updateViews) {
            updateViews();
        }
    }

    /**
     * Each constant pairs a prefix, a logo drawable and a suffix; a null text hides its view.
     */
    public enum Style {
        LOGO(null, R.drawable.vh, null),
        LOGO_BRAND(null, R.drawable.we, null),
        POWERED_BY_LOGO_BRAND("Powered by", R.drawable.we, null),
        POWERED_BY_LOGO_BRAND_SUFFIX("Powered by", R.drawable.we, ">"),
        BY_LOGO_BRAND_SUFFIX("By", R.drawable.we, ">");

        private String prefix;
        private String suffix;
        @DrawableRes
        int icon;

        Style(String prefix, @DrawableRes int icon, String suffix) {
            this.prefix = prefix;
            this.icon = icon;
            this.suffix = suffix;
        }
    }
}
