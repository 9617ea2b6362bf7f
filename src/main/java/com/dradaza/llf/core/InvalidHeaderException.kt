/*
 * Exception for a bad header, and a subtype of the package's LarkFileIOException.
 */
package com.dradaza.llf.core

class InvalidHeaderException @JvmOverloads constructor(reason: String? = null) :
    LarkFileIOException(reason)
