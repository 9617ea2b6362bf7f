/*
 * Four-argument callable returning R, callable with plain call syntax.
 */
package app.core

interface Function4<P1, P2, P3, P4, out R> : FunctionBase<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
