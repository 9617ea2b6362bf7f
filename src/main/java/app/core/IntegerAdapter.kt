/*
 * A flow of integers whose collect returns without emitting anything.
 */
package app.core

class IntegerAdapter : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
    }
}
