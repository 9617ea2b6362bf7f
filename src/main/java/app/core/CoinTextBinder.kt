package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.music.v4.gui.model.LarkTask
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Binding adapters of the coin screens (unlock screen, coin screen, task rows): the coin balance as
 * text, the coin option's label and price for the unlock type, and a task row's button and icon
 * for the task's state.
 */
object CoinTextBinder {
    /** Coins a skip costs on both unlock screens (UnlockPlayFragment/UnlockDownloadFragment.getCoinCost). */
    private const val UNLOCK_COINS = 10

    /** State of a task whose reward has been paid (UserHelper's TASK_STATE_NEW_COMPLETE). */
    private const val TASK_STATE_COMPLETE = 2

    @JvmStatic
    fun setCoinCount(view: TextView, coins: Int) {
        view.text = coins.toString()
    }

    /** "UNLOCK_TYPE_PLAY" or "UNLOCK_TYPE_DOWNLOAD" (UnlockFragment.getUnlockType). */
    @JvmStatic
    fun setPriceLabel(view: TextView, unlockType: String?) {
        view.setText(if (unlockType == "UNLOCK_TYPE_PLAY") R.string.unlock_play_price_label else R.string.unlock_download_price_label)
    }

    @JvmStatic
    fun setPriceValue(view: TextView, unlockType: String?) {
        view.text = view.context.getString(R.string.coin_price, UNLOCK_COINS)
    }

    /** An open task offers its reward; a completed one shows done and cannot be started again. */
    @JvmStatic
    fun bindTaskButton(view: TextView, task: LarkTask?) {
        val done = task?.state == TASK_STATE_COMPLETE
        view.isEnabled = task != null && !done
        view.text = when {
            task == null -> ""
            done -> view.context.getString(R.string.vl)
            else -> view.context.getString(R.string.coins_earned_message, task.rewardCoins.toString())
        }
    }

    /** The task's own drawable, else its remote icon. */
    @JvmStatic
    fun bindTaskIcon(view: ImageView, task: LarkTask?) {
        when {
            task == null -> view.setImageDrawable(null)
            task.taskImg != 0 -> view.setImageResource(task.taskImg)
            task.remoteIcon.isNotEmpty() -> Glide.with(view).load(task.remoteIcon).into(view)
            else -> view.setImageDrawable(null)
        }
    }

    /** The group's info icon (its click shows the group's description) shows only when there is a description. */
    @JvmStatic
    fun bindGroupIcon(view: ImageView, group: TaskGroup?) {
        val info = group?.groupInfo
        view.visibility = if (info != null && (!info.title.isNullOrEmpty() || !info.info.isNullOrEmpty())) View.VISIBLE else View.GONE
    }
}
