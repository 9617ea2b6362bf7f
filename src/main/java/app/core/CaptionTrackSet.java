/*
 * Turns a list of closed-caption formats into one track output each, then feeds caption sample
 * data to all of them. createTrackOutputs must run before consume: the array starts with null
 * slots sized to the list, and consume passes that array straight to the caption renderer.
 */
package app.core;

import java.util.List;

public final class CaptionTrackSet {
    private final List formats;
    private final TrackOutput2[] trackOutputs;

    public final void createTrackOutputs(ExtractorOutput extractorOutput, IdGenerator idGenerator) {
        for (int i = 0; i < this.trackOutputs.length; i++) {
            idGenerator.generateNewId();
            // Each pass draws a fresh id and asks for a track of type 3 under it, so a list of two
            // formats gives two distinct tracks.
            TrackOutput2 track = extractorOutput.track(idGenerator.getId(), 3);
            Format format = (Format) this.formats.get(i);
            String str = format.sampleMimeType;
            // Any format whose sample MIME type is not CEA-608 or CEA-708 fails this check and
            // stops track creation.
            Assertions.checkArgument("application/cea-608".equals(str) || "application/cea-708".equals(str), "Invalid closed caption mime type provided: ".concat(String.valueOf(str)));
            String str2 = format.id;
            // When a format has no id, the generated id string becomes its label.
            if (str2 == null) {
                str2 = idGenerator.getIdString();
            }
            FormatBuilder formatBuilder = new FormatBuilder();
            formatBuilder.setLabel(str2);
            formatBuilder.setLanguage(str);
            formatBuilder.setType(format.type);
            formatBuilder.setDescription(format.description);
            formatBuilder.setFlags(format.flags);
            formatBuilder.setItems(format.items);
            track.format(formatBuilder.build());
            this.trackOutputs[i] = track;
        }
    }

    public CaptionTrackSet(List list) {
        this.formats = list;
        this.trackOutputs = new TrackOutput2[list.size()];
    }

    public final void consume(long j, ParsableByteArray parsableByteArray) {
        CaptionRenderer.consume(j, parsableByteArray, this.trackOutputs);
    }
}
