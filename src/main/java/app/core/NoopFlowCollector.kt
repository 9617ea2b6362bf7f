package app.core

/**
 * Discards every emitted flow; emit returns at once without suspending.
 */
class NoopFlowCollector : Emitter<Flow<Any>> {
    override suspend fun emit(value: Flow<Any>) {
        // values are ignored
    }
}
