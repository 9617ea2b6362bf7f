/*
 * Sends the coin-task analytics events, all under the event name "Coin" with one action for each
 * kind. Each method starts an event through event(), adds its parameters and sends it. The two
 * completion reports also append the user's coin count and check-in days through withUser.
 */
package app.core

import com.music.v4.gui.model.UserInfo

/** The analytics events of the coin tasks: shown, taken, done, and the coin popups. */
object CoinTaskReporter {

    private fun event(action: String): EventBuilder = AnalyticsEvent.create().setEventName("Coin").setAction(action)

    private fun EventBuilder.withUser(userInfo: UserInfo): EventBuilder =
        addParam("coins", userInfo.coins).addParam("check_in_days", userInfo.checkInDays)

    fun reportTaskExposure(taskId: String?) {
        event("exposure_task").addParam("task_id", taskId).send()
    }

    fun reportTaskGet(taskId: String?, rewardCoins: Int) {
        event("click_task_get").addParam("task_id", taskId).addParam("reward_coins", rewardCoins).send()
    }

    fun reportTaskComplete(taskId: String?, rewardCoins: Int, userInfo: UserInfo) {
        event("task_complete").addParam("task_id", taskId).addParam("reward_coins", rewardCoins).withUser(userInfo).send()
    }

    /** Coins received for [type] (e.g. the daily check-in), with the balance after it. */
    fun completeTask(type: String, rewardCoins: Int, userInfo: UserInfo, positionSource: String?) {
        // Uses the same "task_complete" action as reportTaskComplete, with the type as task_id and
        // position_source added.
        event("task_complete").addParam("task_id", type).addParam("reward_coins", rewardCoins)
            .addParam("position_source", positionSource).withUser(userInfo).send()
    }

    fun reportPopupShown(popup: String, positionSource: String?) {
        event("exposure_popup").addParam("popup", popup).addParam("position_source", positionSource).send()
    }
}
