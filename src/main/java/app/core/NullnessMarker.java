/*
 * Empty class annotated @NullMarked, so JSpecify treats unannotated types here as non-null.
 */
package app.core;

import org.jspecify.annotations.NullMarked;

@NullMarked
class NullnessMarker {}
