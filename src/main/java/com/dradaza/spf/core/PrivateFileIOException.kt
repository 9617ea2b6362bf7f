/*
 * Open base for these errors, so callers can catch them as one IOException type.
 */
package com.dradaza.spf.core

import java.io.IOException

open class PrivateFileIOException(reason: String? = null): IOException(reason)
