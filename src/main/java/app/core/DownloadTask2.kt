/*
 * Downloads the resource at uriStr into destFile on a background thread and, when that succeeds,
 * hands the file to a callback on the main thread. AsyncTask runs doInBackground, which calls
 * download. AsyncTask then passes the true, false or null result to onPostExecute, which calls
 * handleResult. Each step first asks CrashReporter2 whether this task is already marked as
 * crashing and returns early if so. Any Throwable a step throws goes to CrashReporter2 instead of
 * escaping.
 */
package app.core

import android.os.AsyncTask

import androidx.annotation.VisibleForTesting

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class DownloadTask2(
    private val uriStr: String,
    private val destFile: File,
    private val onSuccess: SuccessCallback
) : AsyncTask<String, Void?, Boolean?>() {

    override fun onPostExecute(result: Boolean?) {
        if (CrashReporter2.isObjectCrashing(this)) {
            return
        }
        try {
            // A null result, from an aborted or failed download, makes !! throw, and that
            // exception is reported to CrashReporter2 instead of reaching handleResult.
            handleResult(result!!)
        } catch (throwable: Throwable) {
            CrashReporter2.handleThrowable(throwable, this)
        }
    }

    override fun doInBackground(vararg params: String): Boolean? {
        if (CrashReporter2.isObjectCrashing(this)) {
            return null
        }
        return try {
            download(*params)
        } catch (throwable: Throwable) {
            CrashReporter2.handleThrowable(throwable, this)
            null
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun download(vararg args: String): Boolean? {
        if (CrashReporter2.isObjectCrashing(this)) {
            return null
        }
        return try {
            try {
                val url = URL(uriStr)
                val connection = url.openConnection()
                val contentLength = connection.contentLength
                val buffer = DataInputStream(url.openStream()).use { stream ->
                    if (contentLength < 0) {
                        stream.readBytes()
                    } else {
                        ByteArray(contentLength).also { stream.readFully(it) }
                    }
                }
                // FileOutputStream truncates an existing destFile, so a successful download
                // replaces its contents.
                DataOutputStream(FileOutputStream(destFile)).use { output ->
                    output.write(buffer)
                    output.flush()
                }
                true
            } catch (e: Exception) {
                false
            }
        } catch (throwable: Throwable) {
            CrashReporter2.handleThrowable(throwable, this)
            null
        }
    }

    protected fun handleResult(result: Boolean) {
        if (CrashReporter2.isObjectCrashing(this)) {
            return
        }
        // Only a true result calls onSuccess.
        if (result) {
            try {
                onSuccess.onSuccess(destFile)
            } catch (throwable: Throwable) {
                CrashReporter2.handleThrowable(throwable, this)
            }
        }
    }


    interface SuccessCallback {
        fun onSuccess(result: File)
    }
}
