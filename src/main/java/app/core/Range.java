/*
 * Immutable pair of long start and end values, created through Builder, whose fields start at
 * zero. The getters carry Protobuf tags 1 and 2, which name the fields for encoding.
 */
package app.core;

import com.google.firebase.encoders.proto.Protobuf;

public final class Range {

    private final long start;
    private final long end;

    Range(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * No setters are called, so DEFAULT has start 0 and end 0.
     */
    private static final Range DEFAULT = builder().build();

    @Protobuf(
        tag = 1
    )
    public long getStart() {
        return this.start;
    }

    @Protobuf(
        tag = 2
    )
    public long getEnd() {
        return this.end;
    }

    public static final class Builder {
        private long start = 0L;
        private long end = 0L;

        Builder() {
        }


        public Range build() {
            return new Range(this.start, this.end);
        }

        /**
         * Setters return the same Builder so calls chain, as in
         * builder().setStart(5).setEnd(9).build(). Nothing checks that start is at most end.
         */
        public Builder setStart(long start) {
            this.start = start;
            return this;
        }

        public Builder setEnd(long end) {
            this.end = end;
            return this;
        }
    }
}
