/*
 * Function object that writes a rewarded ad's failure code into the JSONObject it is given, under
 * the key errorCode.
 */
package com.music.player.feature.web.call

import org.json.JSONObject

internal class RewardAdFailAction : (JSONObject) -> Unit {

    private val errorCode: Int

    constructor(errorCode: Int) {
        this.errorCode = errorCode
    }

    override fun invoke(jsonObject: JSONObject) {
        jsonObject.put("errorCode", errorCode)
    }
}
