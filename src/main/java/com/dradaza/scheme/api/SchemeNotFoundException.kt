/*
 * Unchecked exception carrying a message, so callers need not declare it.
 */
package com.dradaza.scheme.api

class SchemeNotFoundException(message: String) : RuntimeException(message)
