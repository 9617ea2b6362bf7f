/*
 * A popup that cannot take focus or touches and shows five icons from an inflated layout above a
 * target view. Each icon rises, widens and fades in, then flies up, grows and fades out. The
 * constructor inflates the layout, caches the icons and measures the content once, so the size
 * fields are ready before showAt uses them to place the popup. showAt then runs every icon's
 * sequence together, staggered by 100 ms each, and dismisses the popup when the whole set ends.
 */
package app.core

import android.animation.Animator
import app.core.DimensionUtils.dp
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatImageView

import music.download.free.muiscplayer.offline.mp3player.R

class AnimatedPopup(
    val context: Context,
) :
    PopupWindow(context) {


    /**
     * Nullable so that an id missing from the layout leaves that icon's AnimatorSet empty instead
     * of crashing.
     */
    private var icon1: AppCompatImageView? = null
    private var icon2: AppCompatImageView? = null
    private var icon3: AppCompatImageView? = null
    private var icon4: AppCompatImageView? = null
    private var icon5: AppCompatImageView? = null

    /**
     * Filled once by measureContent during construction and read by showAt.
     */
    private var popupWidth = 0
    private var popupHeight = 0
    private var iconWidth = 0
    private var iconHeight = 0

    /**
     * Horizontal term used in showAt's xOffset: 10 dp plus half the first icon's measured width.
     */
    private var arrowOffset = 0

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.mn, null)
        icon1 = view.findViewById(R.id.w_)
        icon2 = view.findViewById(R.id.wa)
        icon3 = view.findViewById(R.id.wb)
        icon4 = view.findViewById(R.id.wc)
        icon5 = view.findViewById(R.id.wd)

        // With touch and focus off, the popup never takes input meant for the screen beneath it.
        isFocusable = false
        isTouchable = false
        isOutsideTouchable = false
        contentView = view
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Measures here so width and height are fixed before any showAsDropDown call.
        measureContent(view)
    }

    /**
     * Starts 50 dp below rest with zero width scale, 0.8 height scale and zero alpha, and settles
     * over 600 ms after the given delay.
     */
    private fun createEnterAnimator(view: View, delay: Long): ObjectAnimator {
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("translationY", dp(50).toFloat(), 0f),
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f),
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        ).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    // Makes the icon visible when its own animation starts, so an icon hidden in
                    // the layout does not show before its turn.
                    view.visibility = View.VISIBLE
                }
            })
            duration = 600
            startDelay = delay
        }
    }

    /**
     * Has no start delay, so inside a sequence it begins as soon as the enter animation ends; it
     * rises 50 dp and grows to 2x by 2.1x while fading out over 600 ms.
     */
    private fun createExitAnimator(view: View): ObjectAnimator {
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("translationY", 0f, -dp(50).toFloat()),
            PropertyValuesHolder.ofFloat("scaleX", 1f, 2f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 2.1f),
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        ).apply {
            duration = 600
        }
    }

    /**
     * UNSPECIFIED lets the content and icon report their natural size; only the first icon's size
     * feeds arrowOffset. For example, with dp(10) giving 30 px and a 48 px icon, arrowOffset = 30
     * + 24 = 54.
     */
    private fun measureContent(view: View) {
        view.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        icon1?.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        popupWidth = view.measuredWidth
        popupHeight = view.measuredHeight
        iconWidth = icon1?.measuredWidth ?: 0
        iconHeight = icon1?.measuredHeight ?: 0
        arrowOffset = dp(10) + iconWidth / 2
        // Sets the PopupWindow's own size to the measured content size.
        width = popupWidth
        height = popupHeight
    }

    private fun startAnimations() {
        // Each icon plays enter then exit in sequence, with delays of 0, 100, 200, 300 and 400 ms.
        // The last icon therefore finishes at 400 + 600 + 600 = 1600 ms, which is when the
        // combined set ends.
        val seq1 = AnimatorSet().apply {
            icon1?.let {
                playSequentially(
                    createEnterAnimator(it, 0),
                    createExitAnimator(it)
                )
            }
        }

        val seq2 = AnimatorSet().apply {
            icon2?.let {
                playSequentially(
                    createEnterAnimator(it, 100),
                    createExitAnimator(it)
                )
            }
        }

        val seq3 = AnimatorSet().apply {
            icon3?.let {
                playSequentially(
                    createEnterAnimator(it, 200),
                    createExitAnimator(it)
                )
            }
        }

        val seq4 = AnimatorSet().apply {
            icon4?.let {
                playSequentially(
                    createEnterAnimator(it, 300),
                    createExitAnimator(it)
                )
            }
        }

        val seq5 = AnimatorSet().apply {
            icon5?.let {
                playSequentially(
                    createEnterAnimator(it, 400),
                    createExitAnimator(it)
                )
            }
        }

        AnimatorSet().apply {
            playTogether(
                seq1, seq2, seq3, seq4, seq5
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // Dismisses only while the context is an Activity that is not finishing; with
                    // any other context the popup is not dismissed here.
                    if (context is Activity && !(context as Activity).isFinishing
                    ) {
                        dismiss()
                    }
                }
            })
            start()
        }
    }

    /**
     * Example: popupHeight 300 px, dp(50) = 150 px and a target 60 px tall give yOffset = -(60 +
     * 150) = -210. The popup's top sits 150 px above the target's top, and its bottom sits 150 px
     * below it.
     */
    fun showAt(targetView: View) {
        val location = IntArray(2)
        targetView.getLocationInWindow(location)
        val contentHeightWithoutArrow = popupHeight - dp(50)
        val yOffset = -(targetView.height + contentHeightWithoutArrow)
        val xOffset = -(popupWidth - targetView.width + arrowOffset - (targetView.width / 2))
        showAsDropDown(targetView, xOffset, yOffset)
        // Starts after showAsDropDown, so the animations run inside a window that is already on
        // screen.
        startAnimations()
    }
}
