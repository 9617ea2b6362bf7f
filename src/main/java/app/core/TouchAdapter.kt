package app.core

import androidx.recyclerview.widget.RecyclerView

/** A list that rows can be dragged within and, where allowed, swiped out of. */
interface TouchAdapter {
    /** A row dragged from one position to another; true when the list took the move. */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /** The row at [position] was swiped away. */
    fun onItemSwiped(position: Int)

    fun isSwipeable(viewHolder: RecyclerView.ViewHolder): Boolean
}
