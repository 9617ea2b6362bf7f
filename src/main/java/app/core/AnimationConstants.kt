package app.core

/**
 * Enter/exit/pop-enter/pop-exit animations handed to ContainerActivity ("anim_array_key"): by
 * default the screen slides in from the end and back out (AnimArrays.ANIM_SET_1).
 */
object AnimationConstants {
    @JvmField
    val DEFAULT_ANIM_ARRAY: IntArray = AnimArrays.ANIM_SET_1

    @JvmStatic
    val animArray: IntArray
        get() = DEFAULT_ANIM_ARRAY

    val getAnimArray: IntArray
        get() = DEFAULT_ANIM_ARRAY
}
