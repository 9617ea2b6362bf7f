package app.core;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How the native ad of a position is laid out, as the style provider (AdStyleProvider, set at app
 * start) says: padding, layout, AdChoices corner and background, and the style named by the
 * position's "ad_ui_type". The style picks the layout variant ("a" to "h"), "custom" asks for the
 * configured custom layout, and any non-empty style marks the position as restyled. Styles are
 * read once per position and read again after refresh (new remote config).
 */
public final class AdPlacementRules {
    private static final String CUSTOM_LAYOUT = "custom";
    private static final Map<String, String> uiTypes = new ConcurrentHashMap<>();
    private static volatile ConfigReader styleProvider;

    private AdPlacementRules() {
    }

    public static void setStyleProvider(ConfigReader provider) {
        styleProvider = provider;
        refresh();
    }

    /** Forgets the styles read so far, so the next questions read the current config. */
    public static void refresh() {
        uiTypes.clear();
    }

    private static ConfigReader provider() {
        ConfigReader provider = styleProvider;
        if (provider == null) {
            throw new IllegalStateException("AdPlacementRules: no style provider set");
        }
        return provider;
    }

    private static String uiType(String adPos) {
        if (adPos == null) {
            return "";
        }
        String type = uiTypes.get(adPos);
        if (type == null) {
            String value = provider().getStringValue(adPos);
            type = value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
            uiTypes.put(adPos, type);
        }
        return type;
    }

    public static int getPaddingPx(String adPos) {
        return provider().getPadding(adPos);
    }

    public static int getLayoutResId(String adPos) {
        return provider().getLayoutRes(adPos);
    }

    public static int getAdChoicesPosition(String adPos) {
        return provider().getAdChoicesPosition(adPos);
    }

    public static int getBackgroundColor(String adPos) {
        return provider().getIntValue(adPos);
    }

    public static boolean isLayoutCustomType(String adPos) {
        return CUSTOM_LAYOUT.equals(uiType(adPos));
    }

    /** Whether the position is restyled by its config (any ad_ui_type). */
    public static boolean isPlacementEnabled(String adPos) {
        return !TextUtils.isEmpty(uiType(adPos));
    }

    public static boolean isAllowedPlacement(String adPos) {
        return isPlacementEnabled(adPos);
    }

    public static boolean isSupportedPlacement(String adPos) {
        return isPlacementEnabled(adPos);
    }

    private static boolean isVariant(String adPos, String variant) {
        return variant.equals(uiType(adPos));
    }

    public static boolean isVariantA(String adPos) {
        return isVariant(adPos, "a");
    }

    public static boolean isVariantB(String adPos) {
        return isVariant(adPos, "b");
    }

    public static boolean isVariantC(String adPos) {
        return isVariant(adPos, "c");
    }

    public static boolean isVariantD(String adPos) {
        return isVariant(adPos, "d");
    }

    public static boolean isVariantE(String adPos) {
        return isVariant(adPos, "e");
    }

    public static boolean isVariantF(String adPos) {
        return isVariant(adPos, "f");
    }

    public static boolean isVariantG(String adPos) {
        return isVariant(adPos, "g");
    }

    public static boolean isVariantH(String adPos) {
        return isVariant(adPos, "h");
    }
}
