/*
 * Checks that the cache data source AppModule provides reads the bytes from upstream when the
 * cache holds nothing yet. A real SimpleCache backs the source, in a temporary folder with no
 * eviction. Upstream is a factory returning an in-memory byte source. The five bytes read back
 * must equal the upstream ones.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;

import android.net.Uri;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cache data sources an ad's video plays through load what the cache does not hold yet. */
@RunWith(RobolectricTestRunner.class)
public class AppModuleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aVideoNotCachedYetLoadsFromUpstream() throws Exception {
        byte[] video = {1, 2, 3, 4, 5};
        // The TemporaryFolder rule gives each test a fresh folder, so the cache starts empty and
        // the first read must go upstream.
        SimpleCache cache = new SimpleCache(folder.newFolder(), new NoOpCacheEvictor(),
                new StandaloneDatabaseProvider(RuntimeEnvironment.getApplication()));
        CachedDataSourceFactory upstream = () -> new ByteArrayDataSource(video);
        DataSource source = new AppModule(RuntimeEnvironment.getApplication())
                .provideCacheDataSourceFactory(null, cache, upstream).createDataSource();
        source.open(new DataSpec(Uri.parse("https://example.com/ad.mp4")));
        byte[] read = new byte[video.length];
        int total = 0;
        // A read may return fewer bytes than asked, so the loop keeps reading at the next offset
        // until all five are in; reads of 3 and then 2 fill the array.
        while (total < read.length) {
            total += source.read(read, total, read.length - total);
        }
        source.close();
        cache.release();
        assertArrayEquals(video, read);
    }
}
