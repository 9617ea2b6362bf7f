/*
 * Pairs a callback that takes a Boolean with a flag saying whether it concerns video.
 */
package app.core

class ToggleCallback(val callback: (Boolean) -> UnitObject, val isVideo: Boolean)
