/*
 * Signals a malformed header as a PrivateFileIOException, with an optional reason.
 */
package com.dradaza.spf.core

class InvalidHeaderException(reason: String? = null): PrivateFileIOException(reason)
