/*
 * Open IOException base; with @JvmOverloads, Java can call it with no reason.
 */
package com.dradaza.lmf

import java.io.IOException

open class LarkFileIOException @JvmOverloads constructor(reason: String? = null) :
    IOException(reason)
