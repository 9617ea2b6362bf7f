package app.core

/**
 * Rebuilds a screen from the class name ContainerActivity keeps in its intent; the class needs a
 * public no-argument constructor, as every fragment does.
 */
class FragmentFactory(private val className: String) {
    fun create(): Any = Class.forName(className).getDeclaredConstructor().newInstance()
}
