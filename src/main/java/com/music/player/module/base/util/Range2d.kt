/*
 * Declares a class Range2d with no members or state of its own.
 */
package com.music.player.module.base.util

class Range2d {
}
