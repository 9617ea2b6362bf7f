/*
 * Gives each thread its own java.util.Random, created on that thread's first access, behind the
 * DelegatingRandom interface.
 */
package app.core

import java.util.Random

/**
 * 线程安全随机数
 */
class RandomProvider2 : DelegatingRandom() {
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
    override val impl: Random
        get() = implStorage.get()
}
