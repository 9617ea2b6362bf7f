/*
 * Thread-safe lookup of transcoders by source and target class. register appends entries. get
 * returns an identity transcoder or the first matching entry. getTranscodeClasses lists the target
 * class for matches. All three synchronize on the registry instance.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    private final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

    @NonNull
    public synchronized <Z, R> Transcoder<Z, R> get(@NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass) {
        // Checked before the list, so get(String.class, CharSequence.class) gives the identity
        // transcoder even if an entry is registered for that pair.
        if (transcodeClass.isAssignableFrom(dataClass)) {
            return (Transcoder<Z, R>) IdentityTranscoder.get();
        }
        // Entries are tried in registration order, and the first match wins.
        for (TranscoderEntry<?, ?> entry : this.transcoders) {
            if (entry.matches(dataClass, transcodeClass)) {
                return (Transcoder<Z, R>) entry.transcoder;
            }
        }
        // Reached when neither the identity case nor any entry matches.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + dataClass + " to " + transcodeClass);
    }

    @NonNull
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass) {
        List<Class<R>> classes = new ArrayList<>();
        if (transcodeClass.isAssignableFrom(dataClass)) {
            classes.add(transcodeClass);
            return classes;
        }
        for (TranscoderEntry<?, ?> entry : this.transcoders) {
            if (entry.matches(dataClass, transcodeClass)) {
                // Adds the target class once per matching entry, so two matches put it in the list
                // twice. An empty list means no entry matched.
                classes.add(transcodeClass);
            }
        }
        return classes;
    }

    public synchronized <Z, R> void register(@NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass, @NonNull Transcoder<Z, R> transcoder) {
        this.transcoders.add(new TranscoderEntry<>(dataClass, transcodeClass, transcoder));
    }

    private static final class TranscoderEntry<Z, R> {
        private final Class<Z> dataClass;
        private final Class<R> transcodeClass;
        final Transcoder<Z, R> transcoder;

        TranscoderEntry(@NonNull Class<Z> dataClass2, @NonNull Class<R> transcodeClass2, @NonNull Transcoder<Z, R> transcoder2) {
            this.dataClass = dataClass2;
            this.transcodeClass = transcodeClass2;
            this.transcoder = transcoder2;
        }

        public boolean matches(@NonNull Class<?> dataClass2, @NonNull Class<?> transcodeClass2) {
            // Matches when the registered data class equals or is a supertype of the requested
            // one, and the requested target equals or is a supertype of the registered target. For
            // example, an Object-to-String entry serves an Integer-to-CharSequence request.
            return this.dataClass.isAssignableFrom(dataClass2) && transcodeClass2.isAssignableFrom(this.transcodeClass);
        }
    }
}
