package app.core

/** A tap on the row holding [data] at adapter position [pos]; handed to list holders as their extra. */
interface OnItemClickListener<T> {
    fun onItemClick(data: T, pos: Int)
}
