/*
 * Holds one int of bit flags that callers set whole, clear, or test through fixed masks.
 */
package app.core;

public class BitFlags {
    private int flags;

    public final void setSignBit(int signBit) {
        this.flags |= 0x80000000;
    }

    public void reset() {
        this.flags = 0;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    protected final boolean isSet(int mask) {
        // True only when every bit of mask is set, so a multi-bit mask needs all of them and a
        // zero mask is always true.
        return (this.flags & mask) == mask;
    }

    public final boolean isBit28() {
        return isSet(268435456);
    }

    public final boolean isSignBit() {
        return isSet(0x80000000);
    }

    public final boolean isBit2() {
        return isSet(4);
    }

    public final boolean isBit0() {
        return isSet(1);
    }
}
