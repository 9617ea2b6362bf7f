/*
 * Member-less marker interface, annotated as available since Kotlin 1.1.
 */
package app.core

@SinceKotlin("1.1")
interface Marker
