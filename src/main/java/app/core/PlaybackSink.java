/*
 * Interface exposing a double rate plus two methods that accept numeric values.
 */
package app.core;

public interface PlaybackSink {



    public abstract double getRate();



    public abstract void record(int i, int i2, double d);



    public abstract void report(int i, int i2, int i3, int i4, int i5, int i6);
}
