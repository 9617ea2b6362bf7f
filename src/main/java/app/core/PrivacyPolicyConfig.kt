package app.core

import androidx.annotation.Keep

/**
 * The remote config "privacy_policy": whether the "me" page shows the privacy-policy and terms
 * rows, and the pages they open.
 */
@Keep
data class PrivacyPolicyConfig(
    val enabled: Boolean = false,
    val privacyUrl: String = "",
    val termsUrl: String = ""
)
