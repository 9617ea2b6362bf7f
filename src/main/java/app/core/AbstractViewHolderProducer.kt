package app.core

/**
 * Gives the row factory registered for a view holder class. The registry
 * (ViewHolderFactoryRegistry) fills [factories] once, when it is built.
 */
abstract class AbstractViewHolderProducer {
    protected val factories: MutableMap<Class<*>, ViewHolderFactory3> = HashMap()

    open fun create(clazz: Class<*>): ViewHolderFactory3 =
        factories[clazz] ?: throw IllegalArgumentException("no view holder factory for " + clazz.name)
}
