/*
 * Shows a check-in reward popup that the user can leave only through its button: it cannot be
 * cancelled by tapping outside, and the back key is swallowed. onCreateView reads the earned and
 * current coin counts from the arguments, fills the reward text and reports that the popup was
 * shown. A click on the button runs executeAnimation, which hides the card, removes the dim and
 * plays the receive animation with the new total. When that animation ends, the dialog dismisses
 * itself. Separately, animationEnd fires 1500 ms after the click.
 */
package com.music.player.gui.dialogs

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import com.music.player.module.base.widget.LarkReceiveLayout
import com.music.player.module.base.widget.shape.RoundTextView
import app.core.CoinTaskReporter
import app.core.formatCoins
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import music.download.free.muiscplayer.offline.mp3player.R

class SignInDialog : DialogFragment(), View.OnClickListener {
    var animationEnd: (() -> Unit)? = null

    private var receiveLayout: LarkReceiveLayout? = null
    private var cardView: CardView? = null
    /**
     * These defaults match the fallbacks used when the arguments lack the keys.
     */
    private var earnCoins = 3
    private var curCoins = 30

    private var animationJob: Job? = null

    private fun executeAnimation(endAction: () -> Unit) {
        cardView?.visibility = View.INVISIBLE
        dialog?.window?.apply {
            // The attributes are assigned back to the window, since changing the returned object
            // alone is not applied to the window.
            attributes?.dimAmount = 0.0f
            attributes = attributes
        }

        // This timer runs apart from the receive animation, so animationEnd fires 1500 ms after
        // the click whether or not that animation has finished.
        animationJob = CoroutineScope(Dispatchers.Main).launch {
            delay(1500)
            animationEnd?.invoke()
        }
        context?.run {
            // The displayed total already includes the reward: with the defaults 30 + 3, it shows
            // 33.
            val gold = formatCoins(curCoins + earnCoins, this, R.plurals.f)
            receiveLayout?.showReceive(gold, earnCoins) {
                // If the fragment was removed while the animation ran, the end action is skipped
                // rather than dismissing a detached dialog.
                if (!isAdded) {
                    return@showReceive
                }
                endAction.invoke()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.zp -> {
                executeAnimation {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.xk)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    true
                }
                else -> {
                    false
                }
            }
        }

        val inflate = inflater.inflate(R.layout.e5, container, false)
        inflate.findViewById<RoundTextView>(R.id.zp).setOnClickListener(this)
        receiveLayout = inflate.findViewById<LarkReceiveLayout>(R.id.um)
        cardView = inflate.findViewById<CardView>(R.id.fn)
        // Missing arguments fall back to 3 earned and 30 current coins, the same as the field
        // defaults.
        earnCoins = arguments?.getInt(KEY_EARN_COINS, 3) ?: 3
        curCoins = arguments?.getInt(KEY_CUR_COINS, 30) ?: 30
        val string = activity?.resources?.getQuantityString(R.plurals.ag, earnCoins, earnCoins)
        if (string != null) {
            inflate.findViewById<AppCompatTextView>(R.id.a6v).text = string
        }
        // The popup report uses "main_coin" when the caller passed no action source.
        val actionSource = arguments?.getString(KEY_ACTION_SOURCE) ?: "main_coin"
        CoinTaskReporter.reportPopupShown("auto_check_in_popup", actionSource)
        return inflate
    }

    companion object {
        private val KEY_EARN_COINS = "key_earn_coins"

        private val KEY_CUR_COINS = "key_cur_coins"

        private val KEY_ACTION_SOURCE = "key_action_source"

        fun newInstance(curCoins: Int, earnCoins: Int, actionSource: String?): SignInDialog {
            val dialog = SignInDialog()
            val argument = Bundle()
            argument.putInt(KEY_EARN_COINS, earnCoins)
            argument.putInt(
                KEY_CUR_COINS,
                curCoins,
            )
            argument.putString(KEY_ACTION_SOURCE, actionSource)
            dialog.arguments = argument
            return dialog
        }
    }
}
