/*
 * Holds install attribution values plus where they were stored from, and can report them as one
 * Channel analytics event. Equality, hashing and text cover all six fields.
 */
package app.core

import com.music.player.config.UtmFrom

class UtmData(
    val from: UtmFrom,
    val utmSource: String,
    val utmMedium: String?,
    val utmCampaign: String?,
    val utmContent: String?,
    val utmTerm: String?,
) {
    /** Reports the install channel this data describes, as the install referrer report names its fields. */
    fun track() {
        // Each utm value is sent under a gp_utm_ key. The storage source is sent by its enum name.
        // Null values are passed to put unchanged.
        AnalyticsEvent.create().setEventName("Channel")
            .put("gp_utm_source", utmSource)
            .put("gp_utm_campaign", utmCampaign)
            .put("gp_utm_medium", utmMedium)
            .put("gp_utm_term", utmTerm)
            .put("gp_utm_content", utmContent)
            .put("utm_storage_from", from.name)
            .send()
    }

    /**
     * Null fields print as null inside quotes, for example utm_medium='null', so they look the
     * same as the literal text null.
     */
    override fun toString(): String {
        return "UtmData{" +
                "from=" + from +
                ", utm_source='" + utmSource + '\'' +
                ", utm_medium='" + utmMedium + '\'' +
                ", utm_campaign='" + utmCampaign + '\'' +
                ", utm_content='" + utmContent + '\'' +
                ", utm_term='" + utmTerm + '\'' +
                '}'
    }


    /**
     * Every field takes part, so two records with the same utm values but different storage
     * sources are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UtmData) return false

        if (from != other.from) return false
        if (utmSource != other.utmSource) return false
        if (utmMedium != other.utmMedium) return false
        if (utmCampaign != other.utmCampaign) return false
        if (utmContent != other.utmContent) return false
        if (utmTerm != other.utmTerm) return false

        return true
    }

    override fun hashCode(): Int {
        var result = from.hashCode()
        result = 31 * result + utmSource.hashCode()
        // Null optional fields count as 0, which matches equals treating two nulls as equal.
        result = 31 * result + (utmMedium?.hashCode() ?: 0)
        result = 31 * result + (utmCampaign?.hashCode() ?: 0)
        result = 31 * result + (utmContent?.hashCode() ?: 0)
        result = 31 * result + (utmTerm?.hashCode() ?: 0)
        return result
    }
}
