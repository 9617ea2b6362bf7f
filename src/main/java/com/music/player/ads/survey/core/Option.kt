/*
 * Defines the ad survey answers, each pairing an event action key with a label string resource,
 * and builds the option list: REMOVE_ADS is dropped when remote config disables it, and the list
 * is shuffled by default.
 */
package com.music.player.ads.survey.core

import androidx.annotation.StringRes
import app.core.AdSurveyEvent
import app.core.RemoteConfigReader
import com.music.player.ads.survey.R

enum class Option(val key: String, @param:StringRes val label: Int) {

    NOT_INTERESTED(AdSurveyEvent.noInterestAction, R.string.survey_option_not_interested),
    NOT_HERE(AdSurveyEvent.notHereAction, R.string.survey_option_not_here),
    REMOVE_ADS(AdSurveyEvent.removeAdAction, R.string.survey_option_remove_ads);


    companion object {
        fun getOptions(shuffle: Boolean = true): List<Option> {
            return mutableListOf<Option>().apply {
                addAll(Option.entries)

                // If remove ads is disabled then it should not be used (as a close button option)
                if (!RemoteConfigReader.isRemoveAdsEnabled()) {
                    remove(REMOVE_ADS)
                }

                // Shuffling changes only list order, so callers map a choice back through its
                // ordinal rather than its position.
                if (shuffle) {
                    shuffle()
                }
            }
        }
    }
}
