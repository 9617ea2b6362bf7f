/*
 * Declares an annotation without members, retained so reflection can read it at run time.
 */
package com.music.v4.gui.fragment.bottomsheet

@Retention(AnnotationRetention.RUNTIME)
annotation class Direction {
}
