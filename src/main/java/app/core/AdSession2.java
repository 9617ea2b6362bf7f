/*
 * Immutable holder for an ad session's partner, WebView, optional custom reference data, version
 * string and creative type, plus a verification-script list and a tag map. Instances are built
 * only through the two static factories, which differ only in the zzfku creative type they pass.
 * Getters expose the collections as read-only views.
 */
package app.core;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfku;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdSession2 {

    private final AdPartner partner;
    private final WebView webView;
    @Nullable
    private final String customReferenceData;
    private final String version;
    private final zzfku creativeType;

    private final List verificationScripts = new ArrayList();
    private final Map tags = new HashMap();

    /**
     * Builds a session with null text and script list and an empty extra string; the creative type
     * is zzfku.HTML.
     */
    public static AdSession2 createHtmlAdSession(AdPartner partner, WebView webView, @Nullable String customReferenceData, String str) {
        return new AdSession2(partner, webView, null, null, customReferenceData, "", zzfku.HTML);
    }

    /**
     * Same construction as createHtmlAdSession, except that the creative type is zzfku.JAVASCRIPT.
     */
    public static AdSession2 createJavaScriptAdSession(AdPartner partner, WebView webView, @Nullable String customReferenceData, String str) {
        return new AdSession2(partner, webView, null, null, customReferenceData, "", zzfku.JAVASCRIPT);
    }

    private AdSession2(AdPartner partner, WebView webView,
                        String text, List verificationScriptResources,
                        @Nullable String customReferenceData, String extra, zzfku creativeType) {
        this.partner = partner;
        this.webView = webView;
        this.creativeType = creativeType;
        this.customReferenceData = customReferenceData;
        // The version is always the empty string, whatever the caller passes.
        version = "";
    }

    public final WebView getWebView() {
        return webView;
    }

    public final zzfku getCreativeType() {
        return creativeType;
    }

    public final AdPartner getPartner() {
        return partner;
    }

    @Nullable
    public final String getCustomReferenceData() {
        return customReferenceData;
    }

    public final String getVersion() {
        return version;
    }

    /**
     * Returns an unmodifiable view, so any add or remove through it throws
     * UnsupportedOperationException, while the backing list stays owned by this session.
     */
    public final List getVerificationScripts() {
        return Collections.unmodifiableList(verificationScripts);
    }

    /**
     * Read-only view of the tag map; writes through it throw UnsupportedOperationException.
     */
    public final Map getTags() {
        return Collections.unmodifiableMap(tags);
    }
}
