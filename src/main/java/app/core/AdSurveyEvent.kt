/*
 * Pairs an action name with its AdSurveyData; the companion holds the five action names that the
 * reporter sends as the event action.
 */
package app.core

class AdSurveyEvent(val action: String, val data: AdSurveyData) {

    companion object {

        val impressionAction = "survey_impression"

        val closeBtnAction = "survey_click_close_btn"

        val removeAdAction = "survey_click_remove_ad"

        val notHereAction = "survey_click_not_here"

        val noInterestAction = "survey_click_no_interest"

    }

    override fun toString(): String {
        return "AdSurveyEvent(action='$action', data=$data)"
    }
}
