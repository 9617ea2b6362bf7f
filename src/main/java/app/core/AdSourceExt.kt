package app.core

import com.google.android.gms.ads.ResponseInfo
import com.music.player.ads.AdSource
import com.music.player.ads.AdType

/**
 * The ad network that filled an AdMob ad, read from the mediation adapter's class name (e.g.
 * "com.google.ads.mediation.admob.AdMobAdapter" is Admob); Unknown when no network matches.
 */
fun ResponseInfo?.toAdSource(): AdSource {
    val adapter = this?.mediationAdapterClassName ?: return AdSource.Unknown
    return AdSource.values().firstOrNull { it != AdSource.Unknown && adapter.contains(it.sourceName, ignoreCase = true) }
        ?: AdSource.Unknown
}

/** A config's "ad_source" value ("admob", "facebook"...) as an AdSource; null when unknown. */
fun String.toAdSource(): AdSource? = AdSource.values().firstOrNull { it.sourceName.equals(this, ignoreCase = true) }

/** A config's "ad_type" value ("native", "reward"...) as an AdType; null when unknown. */
fun String.toAdType(): AdType? = AdType.values().firstOrNull { it.typeName.equals(this, ignoreCase = true) }
