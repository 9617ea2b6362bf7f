/*
 * Empty annotation kept only in source; the compiler discards it.
 */
package com.music.player.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Direction$IDirection {
}
