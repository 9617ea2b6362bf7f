package app.core;

/**
 * The colors and theme a feedback page takes from its host activity, read-only.
 */
public interface Bounds3 {
    int getBackgroundColor();

    int getPrimaryColor();

    int getTextColor();

    int getTitleColor();

    int getSubtitleColor();

    int getSecondaryBackgroundColor();

    int getThemeResId();
}
