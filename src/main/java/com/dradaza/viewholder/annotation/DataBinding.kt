/*
 * Source-only class marker naming a data binding type, defaulting to Void.
 */
package com.dradaza.viewholder.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class DataBinding(val dataBinding: KClass<*> = Void::class)
