/*
 * A DataSource4 that can also return a map of headers.
 */
package app.core;

import java.util.Map;

public interface HeaderSource extends DataSource4 {
    Map getHeaders();
}
