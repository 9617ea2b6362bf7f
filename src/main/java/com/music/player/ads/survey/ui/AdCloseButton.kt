/*
 * A close-button layout for ads: when the survey flag is on, a click reports a close-button event
 * and opens a popup menu of survey options, and otherwise the click goes to the fallback listener.
 * Choosing an option reports that option's event, detaches the ad view given through setAdView,
 * records a halt for the ad position, and then notifies the item and dismiss listeners. No event
 * or halt is recorded unless data is set before the click.
 */
package com.music.player.ads.survey.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import app.core.AdSurveyData
import app.core.AdSurveyEvent
import app.core.AdSurveyPrefs
import app.core.AdSurveyReporter
import app.core.isAttached
import com.music.player.ads.survey.R
import com.music.player.ads.survey.core.Option
import kotlin.jvm.JvmOverloads

class AdCloseButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onAdSurveyItemSelectListener: OnSurveyItemSelectListener? = null
    var onAdSurveyClickListener: OnSurveyClickListener? = null
    var onClickFallbackListener: OnClickFallbackListener? = null

    private var adView: ViewGroup? = null

    var data: AdSurveyData? = null

    private val popupMenu = PopupMenu(context, this)

    init {

        Option.getOptions(shuffle = false).forEach {
            // Each menu item id is the option's ordinal, which the click listener indexes back
            // into the enum, so ids stay correct even when REMOVE_ADS is left out.
            popupMenu.menu.add(Menu.NONE, it.ordinal, Menu.NONE, it.label)
        }

        // The gravity setter exists only from API 23, so older devices keep the default placement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupMenu.gravity = Gravity.TOP or Gravity.END
        }

        popupMenu.setOnMenuItemClickListener { item ->

            data?.let { data ->

                val option = enumValues<Option>()[item.itemId]

                AdSurveyReporter.getInstance(context).report(AdSurveyEvent(option.key, data))
            }

            // The ad is detached before any listener runs, so listeners already see it gone.
            removeAdView()
            reportSurveyShown()

            onAdSurveyItemSelectListener?.onSurveyItemSelected(Option.entries[item.itemId])

            // Passes true to signal that an option was picked.
            onAdSurveyClickListener?.onSurveyDismissed(true)

            // Returning true marks the menu click as handled.
            true
        }

        popupMenu.setOnDismissListener {
            onAdSurveyClickListener?.onSurveyDismissed(false)
        }

        setOnClickListener {

            // This flag decides the whole branch: with it off, no event is reported and no menu
            // appears.
            if (AdSurveyPrefs.SurveyFlags.isEnabled) {

                data?.let { data ->
                    AdSurveyReporter.getInstance(context).report(
                        AdSurveyEvent(
                            action = AdSurveyEvent.closeBtnAction,
                            data = data
                        )
                    )
                }

                popupMenu.show()

                onAdSurveyClickListener?.onSurveyClick()

            } else {
                onClickFallbackListener?.onFallbackClick()
            }
        }
    }

    private fun removeAdView() {
        adView?.let {
            // The view is removed only while attached, since a detached view has no parent to
            // cast.
            if (it.isAttached) (it.parent as ViewGroup).removeView(it)
        }
    }

    /**
     * Records a halt for this placement using data's index; does nothing while data is null.
     */
    private fun reportSurveyShown() {
        data?.let { data ->
            AdSurveyPrefs.AdHaltTracker.markHalt(context, data.adPos, data.index)
        }
    }

    fun setCloseIconVisibility(visibility: Int) {
        // Looks among this layout's children, and nothing changes when no view has that id.
        findViewById<View>(R.id.ad_close_survey_icon)?.visibility = visibility
    }

    // setters

    fun setAdView(adView: ViewGroup) {
        // Kept so that a chosen option can remove the ad from its parent.
        this.adView = adView
    }

    // interfaces

    interface OnSurveyItemSelectListener {

        /**
         * Called when an option is selected
         */
        fun onSurveyItemSelected(option: Option)
    }

    interface OnSurveyClickListener {

        /**
         * Called when the ad close button is clicked and the survey menu is shown.
         */
        fun onSurveyClick()

        /**
         * Called when the survey menu is closed.
         */
        fun onSurveyDismissed(optionSelected: Boolean)
    }

    interface OnClickFallbackListener {

        /**
         * Called when the close button of the ad is clicked while the survey is disabled.
         */
        fun onFallbackClick()
    }
}
