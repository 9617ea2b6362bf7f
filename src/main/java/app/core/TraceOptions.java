/*
 * Immutable one-byte set of trace flags, of which only the lowest bit, "sampled", is read.
 * Instances come from of, or from a Builder that starts at zero and sets or clears that bit.
 * equals and hashCode compare and hash the whole stored byte, and toString shows only the sampled
 * bit.
 */
package app.core;

import java.util.Arrays;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Immutable
public final class TraceOptions
{

    /**
     * DEFAULT has every bit clear, so its isSampled is false.
     */
    public static final TraceOptions DEFAULT = of((byte)0);
    private final byte options;

    private TraceOptions(byte byte0)
    {
        options = byte0;
    }

    @Override
    public boolean equals(@Nullable Object obj)
    {
        boolean flag;
        if (obj == this)
        {
            flag = true;
        } else
        if (!(obj instanceof TraceOptions))
        {
            flag = false;
        } else
        {
            TraceOptions traceoptions = (TraceOptions)obj;
            flag = true;
            // Equality compares the whole byte, so two options with the same sampled bit but
            // different other bits are unequal.
            if (options != traceoptions.options)
            {
                return false;
            }
        }
        return flag;
    }

    public static Builder builder()
    {
        return new Builder((byte)0);
    }

    public static TraceOptions of(byte byte0)
    {
        return new TraceOptions(byte0);
    }

    /**
     * True when any bit of mask i is set in options, e.g. options 0b0101 with i = 1 gives true and
     * with i = 2 gives false.
     */
    private boolean isSet(int i)
    {
        boolean flag;
        if ((i & options) != 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    @Override
    public int hashCode()
    {
        // Hashes the byte through a one-element array, so equal options always give equal hashes.
        return Arrays.hashCode((new byte[] {
            options
        }));
    }

    @Override
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder("TraceOptions{");
        boolean flag = isSampled();
        // The output looks like TraceOptions{sampled=true}.
        stringbuilder.append((new StringBuilder("sampled=")).append(flag).toString());
        stringbuilder.append("}");
        return stringbuilder.toString();
    }

    public boolean isSampled()
    {
        return isSet(1);
    }


    public static final class Builder
    {

        private byte options;

        public Builder setSampled(boolean flag)
        {
            // OR with 1 sets the sampled bit, and AND with -2 clears only the lowest bit, e.g.
            // 0b0011 becomes 0b0010 while the other bits stay as they are.
            if (flag)
            {
                options = (byte)(options | 1);
            } else
            {
                options = (byte)(options & -2);
            }
            return this;
        }

        public TraceOptions build()
        {
            return TraceOptions.of(options);
        }


        /**
         * Private, so a Builder is only obtained through TraceOptions.builder, which always starts
         * from zero.
         */
        private Builder(byte byte0)
        {
            options = byte0;
        }
    }

}
