/*
 * Signals a bad position as a PrivateFileIOException, with an optional reason.
 */
package com.dradaza.spf.core

class InvalidPositionException(reason: String? = null) : PrivateFileIOException(reason)
