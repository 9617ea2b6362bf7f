/*
 * Declares a second abstract internal class that is a Flow of Any.
 */
package app.core

import kotlinx.coroutines.flow.Flow as zw

internal abstract class NoopObjectCallbackB : zw<Any>
