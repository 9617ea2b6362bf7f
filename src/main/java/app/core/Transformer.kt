/*
 * A marker interface with a contravariant type P and an invariant type Q; it declares no members.
 */
package app.core

interface Transformer<in P, Q>
