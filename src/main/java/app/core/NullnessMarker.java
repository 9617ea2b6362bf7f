package app.core;

import org.jspecify.nullness.NullMarked;

/**
 * Types in this class are treated as non-null unless annotated otherwise.
 */
@NullMarked
class NullnessMarker {}
