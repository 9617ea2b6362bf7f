/*
 * Result listener typed to Unit; V appears nowhere in its declaration.
 */
package app.core

interface ResultCallback6<V> : ResultListener<Unit>
