/*
 * A flow of nullable values whose collect returns without emitting anything.
 */
package app.core

class ObjectAdapter2 : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
    }
}
