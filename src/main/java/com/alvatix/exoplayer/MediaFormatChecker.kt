/*
 * Decides whether a media URI holds a format that ExoPlayer's default extractors recognise. check
 * opens the URI through FixedFileDataSource and wraps it as extractor input starting at offset 0.
 * Each extractor from DefaultExtractorsFactory then sniffs the same bytes in turn, and the first
 * match ends the loop. Failures are logged or reported instead of thrown, and the data source is
 * closed on every path. MediaValidationStatus pairs validation outcomes with integer codes.
 */
package com.alvatix.exoplayer

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import app.core.AppLog
import com.google.android.exoplayer2.extractor.DefaultExtractorInput
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.upstream.DataSpec
import com.alvatix.exoplayer.datasource.FixedFileDataSource
import java.io.EOFException
import java.io.File
import java.util.Collections
import java.util.HashMap

object MediaFormatChecker {
    /**
     * The flags tell a cache to skip data of unknown length and allow stored data to be split into
     * fragments, and customCacheKey becomes the spec's cache key.
     */
    private fun buildSpec(uri: Uri, position: Long, customCacheKey: String?): DataSpec {
        val builder: DataSpec.Builder = DataSpec.Builder()
        builder.setUri(uri)
            .setPosition(position)
            .setKey(customCacheKey)
            .setFlags(DataSpec.FLAG_DONT_CACHE_IF_LENGTH_UNKNOWN or DataSpec.FLAG_ALLOW_CACHE_FRAGMENTATION)
            .setHttpRequestHeaders(headers())
        return builder.build()
    }

    /**
     * Icy-MetaData: 1 is the request header that asks an ICY stream server to interleave metadata,
     * and the map is wrapped so it cannot be modified.
     */
    private fun headers(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap<String, String>()
        headers.put("Icy-MetaData", "1")
        return Collections.unmodifiableMap<String, String>(headers)
    }

    /**
     * Returns true when one of the extractors recognizes the media, null otherwise.
     */
    fun check(context: Context, uri: Uri): Boolean? {
        // This stays null unless an extractor matches, so check returns true or null and never
        // false.
        var valid: Boolean? = null
        var extractorRet: Extractor? = null
        val start: Long = SystemClock.elapsedRealtime()
        val source: FixedFileDataSource = FixedFileDataSource(context)
        val length: Long
        var dataSpec: DataSpec = MediaFormatChecker.buildSpec(uri, 0, null)
        try {
            // The returned length bounds the extractor input. If open throws, control goes to the
            // catch blocks below with valid still null.
            length = source.open(dataSpec)
            val input: DefaultExtractorInput =
                DefaultExtractorInput(source, 0, length)
            val extractors = DefaultExtractorsFactory().createExtractors(uri, emptyMap())
            var singleStart: Long = SystemClock.elapsedRealtime()
            for (extractor in extractors) {
                // An EOFException from sniff, such as for input shorter than an extractor needs,
                // counts as no match, and the loop moves on to the next extractor.
                try {
                    if (extractor.sniff(input)) {
                        extractorRet = extractor
                        valid = true
                        break
                    }
                    val singleEnd: Long = SystemClock.elapsedRealtime()
                    val singleCost: Long = singleEnd - singleStart
                    val message: String =
                        ("single cost = " + singleCost + " extractor = "
                                + extractor.javaClass.getName())
                    singleStart = singleEnd
                } catch (e: EOFException) {
                } finally {
                    // Sniffing only peeks, so the read position stays 0 unless a match was found.
                    // Resetting the peek position lets the next extractor sniff from the start of
                    // the data.
                    Assertions.checkState(extractorRet != null || input.getPosition() == 0L)
                    input.resetPeekPosition()
                }
            }
        } catch (e: Exception) {
            Log.e("MediaFormatChecker", "doCheck error", e)
        } catch (e: OutOfMemoryError) {
            // fileSize is -1 when the URI has no path, and it is included in the out-of-memory
            // report.
            val path: String? = uri.getPath()
            val fileSize: Long
            if (path != null) fileSize = File(path).length()
            else fileSize = -1
            AppLog.reportCaughtWithMessage(
                "doCheck oom uri = " + uri + ", fileSize = " + fileSize,
                e
            )
        } finally {
            // This runs after success and after each caught failure, so the source is released
            // either way.
            source.close()
        }
        val cost: Long = SystemClock.elapsedRealtime() - start
        val message: String =
            ("check result valid = " + valid + " cost = " + cost
                    + " name = " + (extractorRet?.javaClass?.getName()))
        return valid
    }

    /** The name the scan calls check by. */
    fun isFormatValid(context: Context, uri: Uri): Boolean? = check(context, uri)

    /**
     * Each status carries an integer value from 0 to 5 in declaration order.
     */
    enum class MediaValidationStatus constructor(val `value`: Int) {
        UNKNOWN(0),
        SIMPLIFY_CHECK_VALID(1),
        SIMPLIFY_CHECK_INVALID(2),
        FORMAT_CHECK_VALID(3),
        FORMAT_CHECK_INVALID(4),
        PLAY_FAIL_BY_FILE_INVALID(5)
    }
}
