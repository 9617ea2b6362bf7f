/*
 * Parses a list of little-endian chunks into an immutable tree of atoms. Each chunk header is a
 * type and a size. The reader's limit is narrowed to the chunk while a child parser runs, then
 * position and limit are reset so the next chunk starts right after it. Chunks of the list type
 * recurse into another ContainerAtom, known leaf types go to their parsers, and unknown types are
 * dropped.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;

final class ContainerAtom implements Atom {
    private final int type;
    public final ImmutableList<Atom> children;

    private ContainerAtom(int type, ImmutableList<Atom> children) {
        this.type = type;
        this.children = children;
    }

    @Nullable
    private static Atom parseAtom(int type, int trackType, ByteArrayReader reader) {
        switch (type) {
            case 1718776947:
                return FormatAtom.parse(trackType, reader);
            case 1751742049:
                return AtomParser4.parse(reader);
            case 1752331379:
                return AtomParser3.parse(reader);
            case 1852994675:
                return NameAtom.parse(reader);
            default:
                return null;
        }
    }

    public static ContainerAtom parse(int type, ByteArrayReader reader) {
        Atom atom;
        Atom parsed;
        ImmutableList.Builder<Atom> builder = new ImmutableList.Builder<>();
        int limit = reader.getLimit();
        // Passed as the track type to FormatAtom. It starts at -2 and takes the value of the
        // latest AtomParser3 child, so that child only affects format chunks that come after it.
        int nonTransientFlags = -2;
        // More than 8 bytes are needed for a chunk header of two ints, so a shorter tail is
        // ignored.
        while (reader.bytesLeft() > 8) {
            int chunkType = reader.readLittleEndianInt();
            int chunkSize = reader.readLittleEndianInt();
            int chunkEnd = reader.getPosition() + chunkSize;
            reader.setLimit(chunkEnd);
            if (chunkType == 1414744396) {
                // The nested list's own type is the first int of its body.
                parsed = parse(reader.readLittleEndianInt(), reader);
            } else {
                parsed = parseAtom(chunkType, nonTransientFlags, reader);
            }
            atom = parsed;
            if (atom != null) {
                if (atom.getType() == 1752331379) {
                    nonTransientFlags = ((AtomParser3) atom).getValue();
                }
                builder.add(atom);
            }
            // Jumping to chunkEnd skips whatever the child parser did not consume.
            reader.setPosition(chunkEnd);
            reader.setLimit(limit);
        }
        return new ContainerAtom(type, builder.build());
    }

    @Nullable
    public <T extends Atom> T getChild(Class<T> cls) {
        Iterator<Atom> it = this.children.iterator();
        while (it.hasNext()) {
            Atom next = it.next();
            if (next.getClass() == cls) {
                return (T) next;
            }
        }
        return null;
    }

    @Override
    public int getType() {
        return this.type;
    }
}
