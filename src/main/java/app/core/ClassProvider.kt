package app.core

/**
 * Extends Tag, so every provider can be used wherever a Tag is expected.
 */
interface ClassProvider : Tag {
    /**
     * Return provided class.
     */
    fun providedClass(): Class<*>
}
