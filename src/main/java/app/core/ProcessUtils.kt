/*
 * Classifies process names against mainProcessName: an exact match is the target, and a prefixed
 * name ending ":report" is monitored.
 */
package app.core

fun SafeModeInitConfig.isMonitoredProcess(processName: String): Boolean {
    return processName.startsWith(mainProcessName) && processName.endsWith(":report")
}

fun SafeModeInitConfig.isTargetProcess(processName: String): Boolean {
    return mainProcessName == processName
}
