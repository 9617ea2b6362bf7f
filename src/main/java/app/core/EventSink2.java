/*
 * Contract for a component that is set up through init and fed data through consume.
 */
package app.core;

public interface EventSink2 {
    void consume(ByteReader2 reader);

    void init(MediaSource3 mediaSource3, ExtractorOutput output, IdGenerator idGenerator);
}
