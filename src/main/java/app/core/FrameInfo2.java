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
     * a, f and flag are not kept. payload keeps the caller's array, so later writes to it show
     * through here.
     */
    public FrameInfo2(int a, int first, int second, int third, int fourth, int f, int flags, int count, boolean flag, byte[] payload) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
        this.count = count;
        this.payload = payload;
    }
}
