/*
 * Holds zero, one or many elements in one field: null when empty, the bare element when there is
 * one, and an ArrayList once a second is added.
 */
package app.core

@JvmInline
public value class ListHolder2<E>(private val holder: Any? = null) {
    @Suppress("UNCHECKED_CAST")
    public fun add(element: E): ListHolder2<E> =
        when (holder) {
            null -> ListHolder2(element)
            is ArrayList<*> -> {
                (holder as ArrayList<E>).add(element)
                ListHolder2(holder)
            }
            else -> {
                val list = ArrayList<E>(4)
                list.add(holder as E) // 原本的元素
                list.add(element)     // 新增的元素
                ListHolder2(list)
            }
        }
}
