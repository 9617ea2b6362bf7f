/*
 * Deprecated source-only class marker naming a layout, replaced by DataBinding.
 */
package com.dradaza.viewholder.annotation

@Deprecated("please use dataBinding @DataBinding")
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class Layout(val layout: String = "")
