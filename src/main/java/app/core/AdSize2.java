/*
 * Holds an immutable ad size made of a width, a height and a fluid-height flag, and parses a JSON
 * array of such objects into a list of sizes with a streaming JsonReader.
 */
package app.core;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AdSize2 {
    public final int width;
    public final int height;
    public final boolean isFluidHeight;

    public AdSize2(int width, int height, boolean isFluidHeight) {
        this.width = width;
        this.height = height;
        this.isFluidHeight = isFluidHeight;
    }

    /**
     * The reader must be positioned at an array of objects, and each object yields one entry, so
     * an empty array gives an empty list. Keys other than the three known ones are skipped. A
     * wrong token type throws from the reader.
     */
    static List parseList(JsonReader reader) throws IllegalStateException, IOException, NumberFormatException {
        boolean isFluidHeight;
        int height;
        int width;
        List list = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();
            // Defaults are reset for each object, so a key missing here does not carry over from
            // the previous entry: {"width":320} becomes 320 by 0, not fluid.
            width = 0;
            height = 0;
            isFluidHeight = false;
            while (reader.hasNext()) {
                String nextName = reader.nextName();
                if ("width".equals(nextName)) {
                    width = reader.nextInt();
                } else if ("height".equals(nextName)) {
                    height = reader.nextInt();
                } else if ("is_fluid_height".equals(nextName)) {
                    isFluidHeight = reader.nextBoolean();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            list.add(new AdSize2(width, height, isFluidHeight));
        }
        reader.endArray();
        return list;
    }
}
