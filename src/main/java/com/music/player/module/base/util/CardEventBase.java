/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.music.player.module.base.util;

class CardEventBase {}
