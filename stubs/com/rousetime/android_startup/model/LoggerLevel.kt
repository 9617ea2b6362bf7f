// Stand-in for android-startup (com.rousetime.android_startup), not served on Maven Central: how much StartupManager logs.
package com.rousetime.android_startup.model

enum class LoggerLevel {
    NONE, DEBUG
}
