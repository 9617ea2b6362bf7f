/*
 * A unit of loading work that can be run, canceled, and asked whether it was canceled.
 */
package app.core;

import java.io.IOException;

public interface Loadable {

    boolean isLoadCanceled();

    /**
     * 取消加载
     */
    void cancelLoad();

    void load() throws IOException, InterruptedException;
}
