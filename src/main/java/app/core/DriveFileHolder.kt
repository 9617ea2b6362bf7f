/*
 * Wraps a single DriveFileItem so it can be passed around as one holder object.
 */
package app.core

class DriveFileHolder(val driveFile: DriveFileItem)
