/*
 * Carries device and request values captured at construction and writes them into a Bundle when
 * modify is called. Top-level keys hold the flags, geo code, languages, versions and submodel.
 * Build and remaining data space go into a nested "device" bundle, which in turn holds a "browser"
 * bundle and, when a Play Store version exists, a "play_store" bundle. Some keys are written only
 * when their ServiceHolder3 flags are on.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class SignalBundle implements JsonModifier {
    public final String geoCode;
    public final String language;
    public final ArrayList languages;
    public final String versionInfo;
    public final String playStoreVersion;
    public final String buildInfo;
    public final long freeDataSpace;
    public final boolean cog;
    public final boolean coh;
    public final boolean simulator;
    public final boolean isLatchsky;
    public final boolean isSidewinder;
    public final boolean customTabsCapable;
    public final boolean isBstar;
    public final String subModel;

    /**
     * Arguments map in this order: cog, coh, geoCode, simulator, isLatchsky, isSidewinder,
     * language, languages, versionInfo, playStoreVersion, buildInfo, customTabsCapable, subModel,
     * freeDataSpace, isBstar; this order differs from the field order.
     */
    public SignalBundle(boolean z, boolean z2, String str, boolean z3, boolean z4, boolean z5, String str2, ArrayList arrayList, @Nullable String str3, @Nullable String str4, String str5, boolean z6, String str6, long j, boolean z7) {
        this.cog = z;
        this.coh = z2;
        this.geoCode = str;
        this.simulator = z3;
        this.isLatchsky = z4;
        this.isSidewinder = z5;
        this.language = str2;
        this.languages = arrayList;
        this.versionInfo = str3;
        this.playStoreVersion = str4;
        this.buildInfo = str5;
        this.customTabsCapable = z6;
        this.subModel = str6;
        this.freeDataSpace = j;
        this.isBstar = z7;
    }

    @Override
    public final void modify(Object obj) {
        // The argument must be a Bundle; any other type fails the cast.
        Bundle bundle = (Bundle) obj;
        bundle.putBoolean("cog", this.cog);
        bundle.putBoolean("coh", this.coh);
        bundle.putString("gl", this.geoCode);
        bundle.putBoolean("simulator", this.simulator);
        bundle.putBoolean("is_latchsky", this.isLatchsky);
        bundle.putBoolean("is_sidewinder", this.isSidewinder);
        bundle.putString("hl", this.language);
        // An empty language list leaves hl_list out instead of writing an empty array.
        if (!this.languages.isEmpty()) {
            bundle.putStringArrayList("hl_list", this.languages);
        }
        bundle.putString("mv", this.versionInfo);
        bundle.putString("submodel", this.subModel);
        Bundle orCreateBundle = BundleUtils.getOrCreateBundle(bundle, "device");
        // Putting the nested bundle back under its key attaches it to the parent, so the values
        // written into it next end up inside the parent.
        bundle.putBundle("device", orCreateBundle);
        orCreateBundle.putString("build", this.buildInfo);
        orCreateBundle.putLong("remaining_data_partition_space", this.freeDataSpace);
        Bundle orCreateBundle2 = BundleUtils.getOrCreateBundle(orCreateBundle, "browser");
        orCreateBundle.putBundle("browser", orCreateBundle2);
        orCreateBundle2.putBoolean("is_browser_custom_tabs_capable", this.customTabsCapable);
        // TextUtils.isEmpty is true for null as well, so a null or empty playStoreVersion leaves
        // play_store out.
        if (!TextUtils.isEmpty(this.playStoreVersion)) {
            Bundle orCreateBundle3 = BundleUtils.getOrCreateBundle(orCreateBundle, "play_store");
            orCreateBundle.putBundle("play_store", orCreateBundle3);
            orCreateBundle3.putString("package_version", this.playStoreVersion);
        }
        if (((Boolean) ServiceHolder3.get().getFlag(FlagKeys.BSTAR_ENABLED)).booleanValue()) {
            bundle.putBoolean("is_bstar", this.isBstar);
        }
        if (((Boolean) ServiceHolder3.get().getFlag(FlagKeys.GOTMT_ENABLED)).booleanValue()) {
            // gotmt_l and gotmt_i come from flags rather than from fields of this object.
            bundle.putBoolean("gotmt_l", ((Boolean) ServiceHolder3.get().getFlag(FlagKeys.GOTMT_L)).booleanValue());
            bundle.putBoolean("gotmt_i", ((Boolean) ServiceHolder3.get().getFlag(FlagKeys.GOTMT_I)).booleanValue());
        }
    }
}
