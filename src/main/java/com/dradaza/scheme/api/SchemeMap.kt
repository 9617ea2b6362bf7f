/*
 * Looks up the class for a URL, returning null when none is mapped.
 */
package com.dradaza.scheme.api

interface SchemeMap {
    fun findClass(url: String): Class<*>?
}
