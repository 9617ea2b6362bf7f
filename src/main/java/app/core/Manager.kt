package app.core

/**
 * A manager that ManagerRegistry keeps under its name. A manager kind names itself by overriding
 * name, describe or getTag; whichever it overrides becomes the registry key.
 */
interface Manager {
    val name: String
        get() = describe()

    fun describe(): String = getTag()

    fun getTag(): String = javaClass.name
}
