/*
 * An ExoPlayer DataSource.Factory that builds a new FixedFileDataSource on each createDataSource
 * call, passing the same context and transfer listener every time. The one-argument constructor
 * leaves the listener null.
 */
package app.core;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.alvatix.exoplayer.datasource.FixedFileDataSource;

public final class FixedFileDataSourceFactory implements DataSource.Factory {
    private Context context;
    private final TransferListener transferListener;

    public FixedFileDataSourceFactory(Context context) {
        this(null, context);
    }

    public FixedFileDataSourceFactory(TransferListener listener, Context context) {
        this.transferListener = listener;
        this.context = context;
    }

    @Override
    public DataSource createDataSource() {
        return new FixedFileDataSource(this.transferListener, this.context);
    }
}
