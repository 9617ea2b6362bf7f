/*
 * Creates one caption output track for each supplied closed-caption format, then feeds caption
 * payloads from parsed sample data to those tracks. createTracks must run before consume, because
 * consume passes the outputs array to CaptionRenderer and its slots stay null until tracks are
 * created. Each format must carry a CEA-608 or CEA-708 MIME type, or checkArgument rejects it.
 */
package app.core;

import java.util.List;

final class CaptionTrackProcessor {
    private final List closedCaptionFormats;
    private final TrackOutput2[] outputs;

    /**
     * Needs at least nine bytes to read the two-int, one-byte header. Shorter input is ignored
     * untouched. When the header does not match, the payload is also ignored, but the read
     * position has already moved past the nine header bytes.
     */
    public final void consume(long j, ParsableByteArray parsableByteArray) {
        if (parsableByteArray.bytesRemaining() >= 9) {
            int readIntBE = parsableByteArray.readIntBE();
            int readIntBE2 = parsableByteArray.readIntBE();
            int readUnsignedByte = parsableByteArray.readUnsignedByte();
            if (readIntBE == 434 && readIntBE2 == 1195456820 && readUnsignedByte == 3) {
                CaptionRenderer.consumeCeaData(j, parsableByteArray, this.outputs);
            }
        }
    }

    public final void createTracks(ExtractorOutput extractorOutput, IdGenerator idGenerator) {
        for (int i = 0; i < this.outputs.length; i++) {
            idGenerator.generateNewId();
            TrackOutput2 track = extractorOutput.track(idGenerator.getTrackId(), 3);
            Format format = (Format) this.closedCaptionFormats.get(i);
            String str = format.sampleMimeType;
            boolean z = "application/cea-608".equals(str) || "application/cea-708".equals(str);
            Assertions.checkArgument(z, "Invalid closed caption mime type provided: ".concat(String.valueOf(str)));
            FormatBuilder formatBuilder = new FormatBuilder();
            formatBuilder.setLabel(idGenerator.getFormatId());
            formatBuilder.setLanguage(str);
            formatBuilder.setType(format.type);
            formatBuilder.setDescription(format.description);
            formatBuilder.setFlags(format.flags);
            formatBuilder.setItems(format.items);
            track.format(formatBuilder.build());
            this.outputs[i] = track;
        }
    }

    public CaptionTrackProcessor(List list) {
        this.closedCaptionFormats = list;
        this.outputs = new TrackOutput2[list.size()];
    }
}
