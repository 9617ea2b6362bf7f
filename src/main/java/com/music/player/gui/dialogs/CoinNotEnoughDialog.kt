/*
 * Non-cancelable "not enough coins" dialog with a cancel and an earn button. Exposure is reported
 * once per onCreate; each button reports its click and dismisses, the cancel button after running
 * cancelListener, the earn button after opening the earn-coins screen.
 */
package com.music.player.gui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.core.AnalyticsEvent
import app.core.IntentNavigator
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Coin Not Enough Dialog
 * "Not enough Coins" dialog
 */
class CoinNotEnoughDialog : DialogFragment(), View.OnClickListener {

    companion object {
        fun newInstance() = CoinNotEnoughDialog()
    }

    /**
     * Set by the caller; runs only from the cancel button, not on other dismissals.
     */
    var cancelListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so each new fragment instance reports exposure again.
        logExposure()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Swallow the back key so the dialog can't be dismissed with it
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        // Together with the key listener, outside taps and back presses can't close it; only the
        // two buttons dismiss.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        val view = inflater.inflate(R.layout.dt, container, false)
        view.findViewById<AppCompatTextView>(R.id.jp).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.jq).setOnClickListener(this)
        return view
    }

    fun logExposure() {
        AnalyticsEvent.create()
            .setEventName("Exposure")
            .setAction("not_enough_coins_popup")
            .send()
    }

    /**
     * Every click is tagged with this popup as its source.
     */
    private fun logClick(action: String) {
        AnalyticsEvent.create()
            .setEventName("Click")
            .setAction(action)
            .addParam("position_source", "not_enough_coins_popup")
            .send()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.jp -> {
                // The listener runs before logging and dismissal.
                cancelListener?.invoke()
                logClick("coins_cancel")
                dialog?.dismiss()
            }
            R.id.jq -> {
                // Navigation starts before the dialog is dismissed.
                IntentNavigator.openEarnCoins(activity, "not_enough_coins_popup")
                logClick("coins_earn")
                dialog?.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
