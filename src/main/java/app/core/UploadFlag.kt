/*
 * Holds one read-only Boolean, isUpload.
 */
package app.core

class UploadFlag(val isUpload: Boolean)
