/*
 * Estimates this process's CPU use as a fraction of all CPU time. Before Android O, sampleUsage
 * first reads per-thread stats and then reads system and process clock ticks from /proc. It
 * removes ticks spent on threads named default_matrix_thread and divides the process delta by the
 * system delta since the previous call. From O on, it runs top once and takes this process's CPU
 * column. The previous totals and the thread list are object-level state, so each pre-O call
 * depends on the one before it.
 */
package app.core

import android.os.Build
import android.os.Process
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Scanner
import java.util.concurrent.CopyOnWriteArrayList

object CpuUsageMonitor {
    private const val BUFFER_SIZE = 1000
    /**
     * Ticks of default_matrix_thread threads from the latest readThreadStats pass; this is reset
     * before each pass and subtracted from the process total.
     */
    private var matrixThreadTime: Long = 0
    /**
     * Together with lastTotalTime, holds the totals from the previous sample; 0 in either field
     * means there is no baseline yet, so the next call only stores values.
     */
    private var lastProcessTime: Long = 0
    private var lastTotalTime: Long = 0
    /**
     * Holds the id, name and user-plus-system ticks of every other thread seen in the latest pass;
     * it is cleared and refilled on each pre-O sample.
     */
    private val threadRecords = CopyOnWriteArrayList<Triple<String, String, Long>>()

    object CpuSampler {
        private fun readTotalCpuTime(): Long {
            try {
                // The first token, the cpu label, is skipped, and the next seven numbers (user,
                // nice, system, idle, iowait, irq, softirq) are summed as total ticks; an
                // IOException gives 0.
                Scanner(File("/proc/stat")).use { scanner ->
                    scanner.next()
                    val user = scanner.nextLong()
                    val nice = scanner.nextLong()
                    val system = scanner.nextLong()

                    return user + nice + system + scanner.nextLong() + scanner.nextLong() +
                            scanner.nextLong() + scanner.nextLong()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return 0
        }

        private fun readProcessCpuTime(pid: Int): Long {
            try {
                Scanner(File("/proc/$pid/stat")).use { scanner ->
                    // Skip the fields before utime
                    var index = 0
                    // After 13 tokens are skipped, the next four are fields 14 to 17 of the stat
                    // line: utime, stime, cutime and cstime, so waited-for children are counted
                    // too.
                    while (scanner.hasNext() && index < 13) {
                        scanner.next()
                        index++
                    }

                    val utime = scanner.nextLong()
                    val stime = scanner.nextLong()
                    val cutime = scanner.nextLong()
                    val cstime = scanner.nextLong()

                    return utime + stime + cutime + cstime
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return 0
        }

        private fun readThreadStats(pid: Int) {
            val taskDir = File("/proc/$pid/task")
            if (!taskDir.exists()) return

            for (file in taskDir.listFiles()!!) {
                try {
                    BufferedReader(
                        InputStreamReader(FileInputStream(File(file, "stat"))),
                        BUFFER_SIZE
                    ).use { reader ->
                        val line = reader.readLine() ?: return@use

                        // The thread name sits between the first '(' and the last ')'
                        var lastLeft = 0
                        var lastRight = 0
                        for (index in line.indices) {
                            // The first '(' and the last ')' bound the name, so a name holding
                            // parentheses stays whole: "123 (a (b)) S ..." gives name "a (b)", id
                            // "123" and info starting at "S".
                            if (line[index] == '(' && lastLeft == 0) {
                                lastLeft = index
                            }
                            if (line[index] == ')' && index > lastRight) {
                                lastRight = index
                            }
                        }

                        val threadName = line.substring(lastLeft + 1, lastRight)
                        val threadId = line.substring(0, lastLeft - 1)
                        val threadInfo = line.substring(lastRight + 2, line.length)

                        val stats = threadInfo.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        // The info starts at field 3, the state, so fewer than 17 entries means a
                        // short line and the thread is skipped.
                        if (stats.size < 17) return@use

                        // Indices 11 and 12 are stat fields 14 and 15, utime and stime.
                        val elapsedUTime = stats[11].toLong() + stats[12].toLong()
                        if (threadName.contains("default_matrix_thread")) {
                            matrixThreadTime += elapsedUTime
                        } else {
                            threadRecords.add(Triple(threadId, threadName, elapsedUTime))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        private fun readTopCpuPercent(): Float {
            var process: java.lang.Process? = null
            try {
                // From Android O on, the header row fixes which column holds CPU, and the row
                // whose first column is this pid supplies the value.
                process = Runtime.getRuntime().exec("top -n 1")
                BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                    var cpuIndex = -1
                    var pidStr: String
                    var parts: List<String>
                    for (line in reader.lineSequence()) {
                        pidStr = line.trim { it <= ' ' }
                        if (pidStr.isEmpty()) continue

                        // Header line: remember which column holds the CPU usage
                        if (pidStr.contains("CPU")) {
                            var headerIndex = -1
                            parts = pidStr.split("\\s+".toRegex())
                            for (i in parts.indices) {
                                // The loop does not stop at the first hit, so the last header
                                // column containing CPU wins.
                                if (parts[i].contains("CPU")) {
                                    headerIndex = i
                                }
                            }
                            if (headerIndex != -1) {
                                cpuIndex = headerIndex
                                continue
                            }
                        }

                        // Rows before a header are ignored, because cpuIndex is still -1.
                        if (pidStr.split("\\s+".toRegex())[0] == Process.myPid().toString() && cpuIndex != -1) {
                            parts = pidStr.split("\\s+".toRegex())
                            if (parts.size > cpuIndex) {
                                var percent = parts[cpuIndex]
                                if (percent.endsWith("%")) {
                                    // Strips a trailing percent sign, for example "12.5%" becomes
                                    // "12.5".
                                    percent = percent.substring(0, percent.lastIndexOf("%"))
                                }
                                // Divided by the core count, so 50 on 4 cores gives 12.5. A
                                // non-numeric cell throws NumberFormatException, which the
                                // IOException catch does not handle.
                                return percent.toFloat() / Runtime.getRuntime().availableProcessors()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                process?.destroy()
            }
            // Returned when no row matches this pid or reading fails.
            return 0f
        }

        fun sampleUsage(): Float {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                threadRecords.clear()
                matrixThreadTime = 0
                readThreadStats(Process.myPid())

                val totalTime = readTotalCpuTime()
                val procTime = readProcessCpuTime(Process.myPid()) - matrixThreadTime

                // The first call, or any call after a failed read left a total at 0, only primes
                // the baseline.
                if (lastProcessTime == 0L || lastTotalTime == 0L) {
                    lastProcessTime = procTime
                    lastTotalTime = totalTime
                    return 0f
                }

                // For example, process ticks 1200 to 1300 and total ticks 50000 to 51000 give 0.1.
                // If the total did not advance, float division yields NaN or Infinity instead of
                // throwing.
                val usage = (procTime - lastProcessTime).toFloat() / (totalTime - lastTotalTime)
                lastProcessTime = procTime
                lastTotalTime = totalTime
                return usage
            } else {
                // Converts the percent to a fraction: 12.5 becomes 0.125.
                return readTopCpuPercent() / 100
            }
        }
    }
}
