/*
 * Fluent builder: setContext and setName return the builder for chaining, and build produces a
 * ConfigProvider6.
 */
package app.core;

import android.content.Context;

public interface SessionBuilder2 {
    SessionBuilder2 setContext(Context context);

    ConfigProvider6 build();

    SessionBuilder2 setName(String name);
}
