/*
 * Position failure in this package, a subtype of LarkFileIOException with an optional reason.
 */
package com.dradaza.lmf

class InvalidPositionException @JvmOverloads constructor(reason: String? = null) :
    LarkFileIOException(reason)
