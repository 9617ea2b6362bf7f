/*
 * Header failure; callers can also catch it as LarkFileIOException or IOException.
 */
package com.dradaza.lmf

class InvalidHeaderException @JvmOverloads constructor(reason: String? = null) :
    LarkFileIOException(reason)
