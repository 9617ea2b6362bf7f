/*
 * Contract for an object that exposes a list of Java annotations.
 */
package app.core

import java.lang.annotation.Annotation

interface AnnotationHolder {
	fun getAnnotations(): List<Annotation>
}
