package app.core;

/** Implemented by Placeholder4; declares nothing of its own. */
interface Supplier22 {
}
