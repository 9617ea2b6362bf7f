/*
 * Holds the view, optional web view, settings and size config of a displayed ad. Static helpers
 * wrap listeners in ListenerExecutor objects, each paired with a shared executor. The adapter and
 * settings-container helpers use SharedExecutors.ASYNC, while the OMID session manager is wrapped
 * with SharedExecutors.INLINE, so the executor a listener runs on depends on which helper built
 * it.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzcgv;

import java.util.Collections;
import java.util.Set;

public class AdViewBinding {
    private final View view;
    private final AdWebView webView;
    private final AdSettings settings;
    private final AdSize2 config;

    public static final ListenerExecutor createAdapter(Context context, zzcgv container, AdResponse response, AdConfig2 config) {
        return new ListenerExecutor(new AdEventAdapter(context, container, response, config), SharedExecutors.ASYNC);
    }

    /**
     * webView may be null and getWebView returns it as stored, so callers must check it before
     * use.
     */
    public AdViewBinding(View view, @Nullable AdWebView webView, AdSettings settings, AdSize2 config) {
        this.view = view;
        this.webView = webView;
        this.settings = settings;
        this.config = config;
    }

    public static final Set singletonSet(SettingsContainer settingsContainer) {
        return Collections.singleton(new ListenerExecutor(settingsContainer, SharedExecutors.ASYNC));
    }

    public static final ListenerExecutor wrapAdapter(OmidSessionManager2 omidSessionManager2) {
        return new ListenerExecutor(omidSessionManager2, SharedExecutors.INLINE);
    }

    public final View getView() {
        return this.view;
    }

    @Nullable
    public final AdWebView getWebView() {
        return this.webView;
    }

    public final AdSettings getSettings() {
        return this.settings;
    }

    /**
     * Not static or final, so a subclass may override how the notifier is built from the set.
     */
    public ListenerSetNotifier createNotifier(Set set) {
        return new ListenerSetNotifier(set);
    }

    public final AdSize2 getConfig() {
        return this.config;
    }
}
