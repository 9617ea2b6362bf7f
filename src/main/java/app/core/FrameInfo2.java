package app.core;

public final class FrameInfo2 {
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final int flags;
    public final int count;
    public final byte[] payload;

    /**
     * The fields take b through e, then g and h, in order. payload keeps the caller's array, so
     * later writes to it show through here.
     */
    public FrameInfo2(int a, int b, int c, int d, int e, int f, int g, int h, boolean flag, byte[] j) {
        this.first = b;
        this.second = c;
        this.third = d;
        this.fourth = e;
        this.flags = g;
        this.count = h;
        this.payload = j;
    }
}
