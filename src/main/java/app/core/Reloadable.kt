package app.core

/** A feedback page that can load its content again (the retry button of LoadWrapperLayout). */
interface Reloadable {
    fun reload()
}
