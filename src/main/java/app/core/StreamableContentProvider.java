/*
 * An HttpContext that can also supply its StreamableContent.
 */
package app.core;

public interface StreamableContentProvider extends HttpContext {
    StreamableContent getStreamableContent();
}
