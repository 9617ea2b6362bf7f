package app.core;

import java.lang.reflect.Constructor;

/**
 * Loads the constructor of the MIDI extractor from the optional
 * {@code androidx.media3.decoder.midi} module.
 */
public final class MidiExtractorLoader implements ConstructorLoader {

    public static final MidiExtractorLoader INSTANCE = new MidiExtractorLoader();

    private MidiExtractorLoader() {}

    /**
     * The class is looked up by name. Throws ClassNotFoundException when the module is absent, and
     * ClassCastException when the class is not an Extractor2.
     */
    @Override
    public final Constructor loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // Get the MidiExtractor class from the androidx.media3.decoder.midi module
        Class<? extends Extractor2> extractorClass = Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor2.class);
        // Get the constructor for the MidiExtractor
        return extractorClass.getConstructor();
    }
}
