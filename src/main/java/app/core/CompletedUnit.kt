/*
 * Supplies a SuspendAction whose execute returns at once and does nothing.
 */
package app.core

internal class CompletedUnit : SuspendAction {
    override suspend fun execute() {}
}
