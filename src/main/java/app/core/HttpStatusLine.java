/*
 * Read access to an HTTP status line: protocol version, numeric code, reason phrase.
 */
package app.core;

import org.apache.http.ProtocolVersion;

public interface HttpStatusLine {

        ProtocolVersion getProtocolVersion();

        int getStatusCode();

        String getReasonPhrase();
}
