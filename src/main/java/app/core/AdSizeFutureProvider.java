/*
 * Produces an asynchronous ad-size signal. Once the wrapped probe's future completes, it reads the
 * configured zzq size, takes a name and a flag from it or from its child sizes, gathers screen
 * density and pixel dimensions, and formats the child sizes as a string. The transform runs on
 * SharedExecutors.ASYNC. The bundle delivered by the probe is not read; its completion only gates
 * the work.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.u411;

public final class AdSizeFutureProvider implements BatteryProbe {
    private final Context context;
    private final BatteryProbe probe;
    private final AdConfig2 config;
    private final ScreenInfoSource lookup;

    public AdSizeFutureProvider(BaseSignalProbe source, AdConfig2 AdConfig2, Context context, ScreenInfoSource screenInfoSource) {
        probe = source;
        config = AdConfig2;
        this.context = context;
        lookup = screenInfoSource;
    }

    @Override
    public final int getSignalType() {
        return 7;
    }

    @Override
    public final ListenableFuture getFuture() {
        return u411.Å(probe.getFuture(), (Transformer3<SignalBundle, AdSizeSignal>) bundle -> {
            zzq resolvedSize;
            String string;
            boolean z;
            DisplayMetrics displayMetrics;
            zzq adSize = config.adSize;
            // With child sizes, string takes É from the first entry whose Ñ is false, and z
            // becomes true if any entry has Ñ set; the loop stops once both are found. Without
            // children, both values come straight from the top-level size.
            zzq[] sizes = adSize.Ï;
            if (sizes != null) {
                z = false;
                string = null;
                boolean z2 = false;
                for (zzq candidate : sizes) {
                    boolean z3 = candidate.Ñ;
                    if (!z3 && !z2) {
                        string = candidate.É;
                        z2 = true;
                    }
                    if (z3 && !z) {
                        z = true;
                    }
                    if (z2 && z) {
                        break;
                    }
                }
            } else {
                String str = adSize.É;
                z = adSize.Ñ;
                string = str;
            }
            Resources resources = context.getResources();
            String str2 = null;
            float f = 0.0f;
            int i = 0;
            int i2 = 0;
            // If resources or display metrics are unavailable, density, width and height stay 0
            // and the display description stays null.
            if (resources == null || (displayMetrics = resources.getDisplayMetrics()) == null) {
                resolvedSize = adSize;
            } else {
                f = displayMetrics.density;
                i = displayMetrics.widthPixels;
                resolvedSize = adSize;
                i2 = displayMetrics.heightPixels;
                str2 = lookup.getDisplayInfo().describe();
            }
            String str3 = str2;
            int i3 = i;
            float f2 = f;
            // Size list as "WxH|WxH", fluid sizes replaced by a leading 320x50
            StringBuilder sb = new StringBuilder();
            // Only child sizes are formatted. With no children the string stays empty, even if the
            // top-level size itself is fluid.
            zzq[] childSizes = resolvedSize.Ï;
            if (childSizes != null) {
                boolean z4 = false;
                for (zzq entry : childSizes) {
                    if (entry.Ñ) {
                        z4 = true;
                    } else {
                        if (sb.length() != 0) {
                            sb.append("|");
                        }
                        int i4 = entry.Í;
                        int c = entry.Î;
                        // A width of -1 is converted from the pixel value Î by dividing by
                        // density. For example, 640 px at density 2.0 gives 320. With density 0
                        // the width stays -1.
                        if (i4 == -1) {
                            if (f2 != 0.0f) {
                                i4 = (int) (((float) c) / f2);
                            } else {
                                i4 = -1;
                            }
                        }
                        sb.append(i4);
                        sb.append("x");
                        int i5 = entry.Ê;
                        int c2 = entry.Ë;
                        // A height of -2 is converted the same way from Ë, so 100 px at density
                        // 2.0 gives 50. The cast truncates toward zero.
                        if (i5 == -2) {
                            if (f2 != 0.0f) {
                                i5 = (int) (((float) c2) / f2);
                            } else {
                                i5 = -2;
                            }
                        }
                        sb.append(i5);
                    }
                }
                // Example: children [fluid, 300x250] produce "320x50|300x250", and a lone fluid
                // child produces just "320x50".
                if (z4) {
                    if (sb.length() != 0) {
                        sb.insert(0, "|");
                    }
                    sb.insert(0, "320x50");
                }
            }
            // resolvedSize is the configured adSize on both branches; only the metrics and the
            // size text depend on the device.
            return new AdSizeSignal(resolvedSize, string, z, sb.toString(), f2, i3, i2, str3, config.extras);
        }, SharedExecutors.ASYNC);
    }
}
