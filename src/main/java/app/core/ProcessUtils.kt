package app.core

fun SafeModeInitConfig.isReportProcess(processName: String): Boolean {
    return processName.startsWith(mainProcessName) && processName.endsWith(":report")
}

fun SafeModeInitConfig.isMainProcess(processName: String): Boolean {
    return mainProcessName == processName
}
