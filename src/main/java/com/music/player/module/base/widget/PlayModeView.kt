/*
 * Holds a play button and a shuffle button that pass clicks on to lambdas set by the caller and
 * can be greyed out together. updatePlayModeState checks the media list off the main thread and
 * hands the result to updateEnabledState. That method toggles both layouts and recolors their
 * icons and labels through theme attributes.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.MediaUtils
import com.music.player.media.MediaWrapper
import com.music.player.module.base.widget.shape.RoundLinearLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.download.free.muiscplayer.offline.mp3player.R

class PlayModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr){

    /**
     * If left null, a click on the matching layout does nothing.
     */
    var playClick: (() -> Unit)? = null
    var shuffleClick: (() -> Unit)? = null

    private var playLayout: RoundLinearLayout? = null
    private var playIcon: LPImageView? = null
    private var playText: LPTextView? = null
    private var shuffleLayout: RoundLinearLayout? = null
    private var shuffleIcon: LPImageView? = null
    private var shuffleText: LPTextView? = null


    override fun onFinishInflate() {
        super.onFinishInflate()

        playLayout = findViewById(R.id.a3k)
        playIcon = findViewById(R.id.tb)
        playText = findViewById(R.id.ad9)

        shuffleLayout = findViewById(R.id.a3o)
        shuffleIcon = findViewById(R.id.tw)
        shuffleText = findViewById(R.id.ae8)

        // Listeners are attached only after onFinishInflate has found the layouts, so a layout
        // missing from the inflated content gets no listener.
        playLayout?.setOnClickListener {
            playClick?.invoke()
        }
        shuffleLayout?.setOnClickListener {
            shuffleClick?.invoke()
        }
    }

    /**
     * Passing true disables both layouts and draws icons and text in foreground_quaternary.
     * Passing false enables them and uses foreground_primary.
     */
    fun updateEnabledState(disabled: Boolean) {
        playLayout?.isEnabled = !disabled

        playIcon?.setVectorFillColor(
            context.theme,
            if (disabled) com.android.crashx.R.attr.foreground_quaternary else com.android.crashx.R.attr.foreground_primary
        )

        playText?.setAttrColor(
            context.theme,
            if (disabled) com.android.crashx.R.attr.foreground_quaternary else com.android.crashx.R.attr.foreground_primary
        )

        shuffleLayout?.isEnabled = !disabled

        shuffleIcon?.setVectorFillColor(
            context.theme,
            if (disabled) com.android.crashx.R.attr.foreground_quaternary else com.android.crashx.R.attr.foreground_primary
        )

        shuffleText?.setAttrColor(
            context.theme,
            if (disabled) com.android.crashx.R.attr.foreground_quaternary else com.android.crashx.R.attr.foreground_primary
        )
    }

    /**
     * Both buttons are disabled exactly when noneSupportedFormat returns true for medias.
     */
    fun updatePlayModeState(medias: List<MediaWrapper>, scope: CoroutineScope) {
        scope.launch {
            // The format check runs on the IO dispatcher, and the result is applied back on the
            // scope's own dispatcher. That dispatcher must be the main thread, since
            // updateEnabledState changes views. If the scope is cancelled before the check
            // finishes, the buttons keep their current state.
            val disabled = withContext(Dispatchers.IO) {
                MediaUtils.noneSupportedFormat(medias)
            }
            updateEnabledState(disabled)
        }
    }
}
