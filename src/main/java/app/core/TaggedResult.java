/*
 * Pairs an int type, passed to BoxUtil, with a ByteReader2 of data.
 */
package app.core;

final class TaggedResult extends BoxUtil {

    public final ByteReader2 data;

    public TaggedResult(int type, ByteReader2 data) {
       super(type);
       this.data = data;
    }
}
