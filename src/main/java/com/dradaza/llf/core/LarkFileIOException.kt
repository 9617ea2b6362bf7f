/*
 * Open base exception; as an IOException, it must be caught or declared by callers.
 */
package com.dradaza.llf.core

import java.io.IOException

open class LarkFileIOException @JvmOverloads constructor(reason: String? = null) :
    IOException(reason)
