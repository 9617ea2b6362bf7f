/*
 * A job node that, when invoked and the select reports itself selected, passes the select and
 * block to job.performSelect.
 */
package app.core

internal class SelectCancelHandler<T, R>(private val select: SelectInstance<R>,
                                         private val block: suspend (T) -> R) : JobNode() {
  override fun invoke(cause: Throwable?) {
    if (!select.isSelected()) return
    job.performSelect(select, block)
  }
}
