package app.core

/**
 * The header HeaderReader reads at the start of a private (SPF) file: its version and its whole
 * length in bytes, which the readers skip before the scrambled content.
 */
class FileHeader(val majorVersion: Int, val minorVersion: Int, val headerLength: Int)
