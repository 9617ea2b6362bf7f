package app.core

/** A row of the video lists; the adapters hand it the item at its position. */
interface VideoItemViewHolder {
    fun bindData(data: Any?)
}
