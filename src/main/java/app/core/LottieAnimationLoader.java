/*
 * Loads an animation for a URL by trying a cached copy first and, if that fails, downloading it
 * with the FileLoader and parsing it as JSON or zip. A non-null cacheKey turns caching on: the
 * cache is only read when a key is given. With a key, a network response is written to a temporary
 * cache file, parsed from that file, and registered with setCache after a successful parse.
 * Without a key, the response stream is parsed directly and nothing is stored. Network failures
 * come back inside a LoadResult rather than being thrown.
 */
package app.core;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class LottieAnimationLoader {

    @NonNull private final AnimationCache cache;
    @NonNull private final FileLoader fetcher;

    public LottieAnimationLoader(@NonNull AnimationCache cache, @NonNull FileLoader fetcher) {
        this.cache = cache;
        this.fetcher = fetcher;
    }

    @Nullable
    @WorkerThread
    private AnimationData loadFromCache(@NonNull String url, @Nullable String cacheKey) {
        // The key only gates caching; the lookup itself uses the url.
        if (cacheKey == null) {
            return null;
        }
        Pair<FileExtension, InputStream> cacheResult = cache.getCached(url);
        if (cacheResult == null) {
            return null;
        }
        FileExtension extension = cacheResult.first;
        InputStream stream = cacheResult.second;
        LoadResult<AnimationData> result;
        // The cache reports which format it stored, so the matching parser is chosen without
        // inspecting the bytes.
        if (extension == FileExtension.ZIP) {
            result = AnimationParser.parseZip(new ZipInputStream(stream), url);
        } else {
            result = AnimationParser.parseJson(stream, url);
        }
        // A parse that produced no value yields null here, so the error is dropped and fetch goes
        // to the network.
        if (result.getValue() != null) {
            return result.getValue();
        }
        return null;
    }

    @NonNull
    @WorkerThread
    private LoadResult<AnimationData> fetchFromNetwork(
            @NonNull String url, @Nullable String cacheKey) {
        Logger4.logInfo("Fetching " + url);
        FetchResult fetchResult = null;
        try {
            // Any exception from fetching or parsing, checked or not, is caught below and turned
            // into a failed LoadResult.
            fetchResult = fetcher.fetch(url);
            if (fetchResult.isSuccessful()) {
                LoadResult<AnimationData> result = handleResponse(
                        url,
                        fetchResult.getBodyStream(),
                        fetchResult.getContentType(),
                        cacheKey
                );
                Logger4.logInfo("Completed fetch from network. Success: " + (result.getValue() != null));
                return result;
            }
            // An unsuccessful response becomes a failed result carrying the fetcher's error text.
            return new LoadResult<>(new IllegalArgumentException(fetchResult.error()));
        } catch (Exception e) {
            return new LoadResult<>(e);
        } finally {
            // fetchResult is null only when fetch itself threw; otherwise it is closed whether
            // parsing succeeded or not, and a close failure is only logged.
            if (fetchResult != null) {
                try {
                    fetchResult.close();
                } catch (IOException e) {
                    Logger4.logWarningWithException("LottieFetchResult close failed ", e);
                }
            }
        }
    }

    @NonNull
    private LoadResult<AnimationData> handleResponse(@NonNull String url, @NonNull InputStream responseStream,
            @Nullable String contentType, @Nullable String cacheKey) throws IOException {
        FileExtension extension;
        LoadResult<AnimationData> result;
        // A missing content type is handled as JSON.
        if (contentType == null) {
            contentType = "application/json";
        }
        // Takes the zip path if the content type contains application/zip or the URL path ends in
        // .lottie; the query is cut off first, so a/b.lottie?v=2 is checked as a/b.lottie.
        if (contentType.contains("application/zip") || url.split("\\?")[0].endsWith(".lottie")) {
            Logger4.logInfo("Handling zip response.");
            extension = FileExtension.ZIP;
            result = handleZip(url, responseStream, cacheKey);
        } else {
            Logger4.logInfo("Received json response.");
            extension = FileExtension.JSON;
            result = handleJson(url, responseStream, cacheKey);
        }
        // setCache is called only when caching is on and parsing produced a value, so a failed
        // parse is not registered.
        if (cacheKey != null && result.getValue() != null) {
            cache.setCache(url, extension);
        }
        return result;
    }

    @NonNull
    private LoadResult<AnimationData> handleJson(@NonNull String url, @NonNull InputStream responseStream, @Nullable String cacheKey) throws IOException {
        if (cacheKey == null) {
            // With no key, the response stream is parsed as it arrives and the parser receives
            // null instead of the url.
            return AnimationParser.parseJson(responseStream, null);
        }
        // With a key, the body is written to a temporary cache file first and parsed from that
        // file instead of from the network stream.
        File temp = cache.writeTempCacheFile(url, responseStream, FileExtension.JSON);
        return AnimationParser.parseJson(new FileInputStream(new File(temp.getAbsolutePath())), url);
    }

    @NonNull
    private LoadResult<AnimationData> handleZip(@NonNull String url, @NonNull InputStream responseStream,
            @Nullable String cacheKey) throws IOException {
        if (cacheKey == null) {
            return AnimationParser.parseZip(new ZipInputStream(responseStream), null);
        }
        File temp = cache.writeTempCacheFile(url, responseStream, FileExtension.ZIP);
        return AnimationParser.parseZip(new ZipInputStream(new FileInputStream(temp)), url);
    }

    @NonNull
    @WorkerThread
    public LoadResult<AnimationData> fetch(@NonNull String url, @Nullable String cacheKey) {
        // A cache miss, a missing key or a cached entry that failed to parse all lead to a network
        // fetch.
        AnimationData composition = loadFromCache(url, cacheKey);
        if (composition != null) {
            return new LoadResult<>(composition);
        }
        Logger4.logInfo("Animation for " + url + " not found in cache. Fetching from network.");
        return fetchFromNetwork(url, cacheKey);
    }
}
