/*
 * Caches the processor count at load time; a property read returns null if access is denied.
 */
package app.core

private val processorCount = Runtime.getRuntime().availableProcessors()

internal fun getProcessorCount(): Int {
	return processorCount
}

internal fun getSystemProperty(propertyName: String): String? {
	return try {
		System.getProperty(propertyName)
	} catch (se: SecurityException) {
		null
	}

}
