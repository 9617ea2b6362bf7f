/*
 * Function object that, when invoked, writes a rewarded ad's close result into the JSONObject it
 * is given: whether the reward was earned, its type and its amount.
 */
package com.music.player.feature.web.call

import org.json.JSONObject

internal class RewardAdCloseAction(
    private val userEarned: Boolean,
    private val earnedType: String,
    private val earnedAmount: Int
) :
    (JSONObject) -> Unit {
    /**
     * JSONObject.put replaces existing values, so repeated calls on one object leave only these
     * latest three entries.
     */
    override fun invoke(jsonObject: JSONObject) {
        jsonObject.put("userEarned", userEarned)
        jsonObject.put("earnedType", earnedType)
        jsonObject.put("earnedAmount", earnedAmount)
    }
}
