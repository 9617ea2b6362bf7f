/*
 * Sends navigation events either through a ConfigData2 or, when none is given, by launching
 * MainService with URL templates taken from a zzcaq. isEnabled combines both sources and gates
 * send. finish only sets a flag that isFinished reports, and isFinished is also true whenever the
 * client is disabled.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzcaq;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ServiceClient {
    private final zzcaq adConfig;
    private final Context context;
    @Nullable
    private final ConfigData2 config;
    private boolean done;

    public ServiceClient(Context context, @Nullable ConfigData2 configData, @Nullable zzcaq initialConfig) {
        this.context = context;
        this.config = configData;
        // Without an initial config, a zzcaq built from false and an empty list is used, so
        // adConfig is never null.
        this.adConfig = initialConfig != null ? initialConfig : new zzcaq(false, Collections.emptyList());
    }

    public final void send(@Nullable String str) {
        if (isEnabled()) {
            if (str == null) {
                // A null text is sent as an empty string rather than skipped.
                str = "";
            }
            ConfigData2 configData = this.config;
            if (configData != null) {
                // A present ConfigData2 takes precedence, and the templates are then not used.
                configData.dispatch(str, null, 3);
                return;
            }
            zzcaq settings = this.adConfig;
            if (settings.É) {
                List list = settings.Ê;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        String str2 = (String) it.next();
                        if (!TextUtils.isEmpty(str2)) {
                            // Each non-empty template has {NAVIGATION_URL} replaced by the
                            // URI-encoded text; for example, "a b" is inserted as a%20b.
                            String replace = str2.replace("{NAVIGATION_URL}", Uri.encode(str));
                            AppRuntime.prepare();
                            MainService.launch(this.context, "", replace);
                        }
                    }
                }
            }
        }
    }

    private final boolean isEnabled() {
        ConfigData2 configData = this.config;
        // Enabled when a ConfigData2 is present with enabled settings, or when adConfig.É is true.
        return (configData != null && configData.getSettings().enabled) || this.adConfig.É;
    }

    public final void finish() {
        this.done = true;
    }

    public final boolean isFinished() {
        return !isEnabled() || this.done;
    }
}
