/*
 * Writes the consent string, the fc consent value and the IAB consent bundle, all fixed at
 * construction, into whatever Bundle modify receives.
 */
package app.core;

import android.os.Bundle;

/* package */ final class ConsentBundleWriter implements JsonModifier {
    private final String consentString;
    private final String fcConsent;
    private final Bundle iabConsentInfo;

    ConsentBundleWriter(String consentString, String fcConsent,
                        Bundle iabConsentInfo, EmptyHolderB4 layoutId) {
        this.consentString = consentString;
        this.fcConsent = fcConsent;
        this.iabConsentInfo = iabConsentInfo;
    }

    @Override
    public final void modify(Object object) {
        // The argument must be a Bundle, or the cast throws ClassCastException. Any existing
        // values under these three keys are replaced.
        Bundle bundle = (Bundle) object;
        bundle.putString("consent_string", consentString);
        bundle.putString("fc_consent", fcConsent);
        bundle.putBundle("iab_consent_info", iabConsentInfo);
    }
}
