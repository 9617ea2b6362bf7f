package app.core

/**
 * The feedback host's progress and guide dialogs: a progress message, its end, and the "keep"
 * popup shown when the user backs out of an unsent form (FeedbackActivity implements them).
 */
interface ActionCallback{
    fun hideProgress()
    fun showMessage(result: String)
    fun showKeepPopup()
}
