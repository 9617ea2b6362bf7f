/*
 * Callback that receives an object and a raw Map and returns nothing.
 */
package app.core;

import java.util.Map;

public interface MapConsumer {
    void consume(Object object, Map map);
}
