package app.core;

import android.os.StrictMode;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Handles logic to resolve Android app process names.
 */
@KeepForSdk
public class ProcessNameReader {

    private static int cachedPid = 0;

    @Nullable
    private static String cachedProcessName = null;

    /**
     * Retrieves the current process name.
     *
     * @return the current process name.
     */
    @androidx.annotation.Nullable
    @KeepForSdk
    public static String getProcessName() {
        // Only a non-null name is cached, so a failed read is retried on every later call.
        if (cachedProcessName == null) {
            // A pid of 0 means not yet read, so the pid is fetched at most once once it is set.
            int pid = cachedPid != 0 ? cachedPid : (cachedPid = android.os.Process.myPid());
            // A non-positive pid skips the file read and yields null.
            final String processNameFromProc = (pid > 0) ? getProcessNameFromProc(pid) : null;
            cachedProcessName = processNameFromProc;
        }
        return cachedProcessName;
    }

    @Nullable
    private static String getProcessNameFromProc(int pid) {
        BufferedReader reader = null;
        // find name of current process
        try {

            // Disk reads are allowed only while opening the file
            StrictMode.ThreadPolicy originalStrictMode = StrictMode.allowThreadDiskReads();
            try {
                // The finally restores the caller's policy even when opening throws.
                reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            } finally {
                StrictMode.setThreadPolicy(originalStrictMode);
            }

            String line = reader.readLine();
            NullCheck.checkNotNull(line);
            // trim drops every char up to U+0020 at both ends, including the NUL that ends cmdline
            // entries.
            return line.trim();

        } catch (IOException ex) {
            // ignore error
        } finally {
            StreamUtil.closeQuietly(reader);
        }
        // Reached after an IOException, and the caller does not cache this null.
        return null;
    }

}
