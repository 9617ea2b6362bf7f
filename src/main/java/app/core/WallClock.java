/*
 * Clock2 backed by System.currentTimeMillis, giving milliseconds since the Unix epoch.
 */
package app.core;

public class WallClock implements Clock2 {
    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }
}
