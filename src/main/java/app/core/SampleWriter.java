/*
 * Writes each input buffer as one timed sample to a single extractor track, and keeps the track's
 * format in step with the source's end time. initialize must run before consume, because consume
 * needs the source and the track output that it sets up.
 */
package app.core;

public final class SampleWriter implements EventSink2
{
    private MediaSource3 mediaSource;
    private Format format;
    private TrackOutput2 trackOutput;

    @Override
    public final void consume(ByteReader2 input)
    {
        Assertions2.checkNotNull(mediaSource);
        int sdk = AndroidVersion.sdkVersion;
        long startUs = mediaSource.getStartTimeUs();
        long endUs = mediaSource.getEndTimeUs();
        // Skip the sample while either time is unset
        if (startUs != -9223372036854775807L && endUs != -9223372036854775807L) {
            // For example, an endUs of 5000 against a stored 0 rebuilds the format with 5000 and
            // sends it before the sample data.
            if (endUs != format.timeoutMillis) {
                // Publish an updated format when the offset changes
                FormatBuilder builder = format.buildUpon();
                builder.setTimeoutMillis(endUs);
                format = builder.build();
                trackOutput.format(format);
            }
            int sampleSize = input.bytesRemaining();
            trackOutput.sampleData(input, sampleSize);
            // The sample is timed at startUs and spans all the bytes just written.
            trackOutput.sampleMetadata(startUs, 1, sampleSize, 0, null);
        }
    }

    @Override
    public final void initialize(MediaSource3 track, ExtractorOutput output, IdGenerator trackIdGenerator)
    {
        mediaSource = track;
        trackIdGenerator.generateNewId();
        // Registers the track under a freshly generated id and sends the initial language-only
        // format at once.
        trackOutput = output.track(trackIdGenerator.getId(), 5);
        trackOutput.format(format);
    }

    public SampleWriter(String language)
    {
        FormatBuilder builder = new FormatBuilder();
        builder.setLanguage(language);
        this.format = builder.build();
    }
}
