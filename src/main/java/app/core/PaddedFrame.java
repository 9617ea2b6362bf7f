/*
 * Subclass that builds its BaseTrackSelection part from a header and item width.
 */
package app.core;

public final class PaddedFrame extends BaseTrackSelection {

  public PaddedFrame(Header3 header, int itemWidth, int paddingLeft, Object paddingRight) {
    super(header, itemWidth);
  }
}
