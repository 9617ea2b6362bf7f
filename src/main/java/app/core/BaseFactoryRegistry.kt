package app.core

/** Base of the generated registry of row factories (see AbstractViewHolderProducer). */
open class BaseFactoryRegistry : AbstractViewHolderProducer()
