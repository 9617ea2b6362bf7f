/*
 * Plain record of one captured stack with its scene, tag, process, foreground flag, timestamp and
 * key. toString labels it EvilTraceData and lists the fields in a fixed order.
 */
package app.core;

public class StackTraceData {

    public String scene;
    public String tag;
    public String process;
    public boolean foreground;
    public long timeStamp;
    public String stackKey;
    public String dumpStack;

    @Override
    public String toString() {
        return "EvilTraceData{" +
                "tag='" + tag + '\'' +
                ", scene='" + scene + '\'' +
                ", isForeground=" + foreground +
                ", stackKey='" + stackKey + '\'' +
                ", dumpStack='" + dumpStack + '\'' +
                ", process='" + process + '\'' +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
