package app.core;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.PriorityDataSource;
import com.google.android.exoplayer2.util.PriorityTaskManager;

/**
 * HTTP sources that give way to playback: every source waits while a task of higher priority
 * (playback) runs on the shared PriorityTaskManager.
 */
public class PriorityDataSourceFactory implements BaseDataSourceFactory {
    private static final PriorityTaskManager taskManager = new PriorityTaskManager();
    private final DefaultHttpDataSource.Factory upstream = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);

    @Override
    public DataSource createDataSource() {
        return new PriorityDataSource(this.upstream.createDataSource(), taskManager, C.PRIORITY_DOWNLOAD);
    }
}
