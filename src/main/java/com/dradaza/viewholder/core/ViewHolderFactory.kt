/*
 * Hands out a ViewHolderFactory3 for a given class by delegating to one producer, which is built
 * lazily on the first create call and then reused.
 */
package com.dradaza.viewholder.core

import app.core.AbstractViewHolderProducer
import app.core.ViewHolderFactory3
import app.core.ViewHolderFactoryRegistry

object ViewHolderFactory {
    // 注册类无法创建时退回空实现
    private val lazyProducer = lazy {
        try {
            // Catching Throwable means errors, not just exceptions, also lead to the anonymous
            // producer that overrides nothing.
            ViewHolderFactoryRegistry::class.java.newInstance() as AbstractViewHolderProducer
        } catch (e : Throwable) {
            object : AbstractViewHolderProducer() {

            }
        }
    }

    private fun producer() : AbstractViewHolderProducer {
        return lazyProducer.value
    }

    fun create(clazz: Class<*>) : ViewHolderFactory3 {
        return producer().create(clazz)
    }
}
