/*
 * Plain serializable holder for a width and height pair.
 */
package com.alvatix.exoplayer.impl;

import java.io.Serializable;

public class VideoSizeEvent implements Serializable {
  public int width, height;
}
