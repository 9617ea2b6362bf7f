package app.core

/**
 * Item events are separated into selection and change, plus plain messages.
 */
interface StateListener2 {
    fun onSelected(item: StringListener)
    fun onChanged(item: StringListener)
    fun onMessage(message: String)
}
