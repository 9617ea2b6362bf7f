/*
 * Gate read from JSON that is enabled when the device diagonal is at most min_inches_small_layout
 * inches.
 */
package app.core

import com.google.gson.annotations.SerializedName

class SmallLayoutRule : FeatureGate {

    @SerializedName("min_inches_small_layout")
    private var minInchesSmallLayout: Double = 0.0

    override fun isEnabled(): Boolean =
        DisplayUtils.getDiagonalInches() <= minInchesSmallLayout
}
