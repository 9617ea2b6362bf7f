/*
 * A DataSource3 that redeclares getResponseHeaders with a raw Map return type.
 */
package app.core;

import java.util.Map;

public interface HeadersProvider extends DataSource3 {
    @Override
    Map getResponseHeaders();
}
