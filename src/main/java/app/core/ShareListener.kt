package app.core

/** Told which share destination the user picked in a share sheet (its shared text, or the platform). */
fun interface ShareListener {
    fun onSelected(platform: String?)
}

/** A [ShareListener] whose callback is named onResult. */
interface ShareResultListener : ShareListener {
    fun onResult(result: String?)

    override fun onSelected(platform: String?) = onResult(platform)
}
