/*
 * Base for coroutine context elements that receives the element key through its constructor.
 */
package app.core

import kotlin.SinceKotlin
import kotlin.coroutines.CoroutineContext

@SinceKotlin("1.3")
public abstract class AbstractCoroutineContextElement(public override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
