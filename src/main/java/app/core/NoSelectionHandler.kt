package app.core

import java.util.concurrent.atomic.AtomicLongFieldUpdater

/**
 * This class is an atomic long with the initial value of 1
 */
internal class NoSelectionHandler {
	/**
	 * Accessed only through the updater, which needs a volatile Long field named exactly "number".
	 */
	@Suppress("unused")
	@Volatile
	private var number: Long = 1

	/**
	 * Atomically increments by one the current value.
	 *
	 * @return the updated value
	 */
	fun nextNumber(): Long {
		return updater.incrementAndGet(this)
	}

	companion object {
		private val updater = AtomicLongFieldUpdater.newUpdater(
			NoSelectionHandler::class.java, "number"
		)
	}
}
