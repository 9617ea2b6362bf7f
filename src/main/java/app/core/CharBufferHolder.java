/*
 * Gives access to an Apache HTTP CharArrayBuffer and an int position alongside what ElementsSource
 * provides.
 */
package app.core;

import org.apache.http.util.CharArrayBuffer;

public interface CharBufferHolder extends ElementsSource {
    CharArrayBuffer getBuffer();

    int getValuePos();
}
