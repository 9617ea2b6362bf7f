/*
 * Each companion method ignores its arguments and throws NullPointerException right away. None
 * returns a name, config or label, and nothing is ever written into the builder.
 */
package app.core

class StubHolder {
    // Stub accessors; calling any of them throws.
    companion object Marker {
        @JvmStatic
        fun readName(holder: StubHolder): String {
            throw NullPointerException()
        }

        @JvmStatic
        fun readConfig(holder: StubHolder): SplashAdConfig {
            throw NullPointerException()
        }

        @JvmStatic
        fun readLabel(holder: StubHolder): String {
            throw NullPointerException()
        }

        @JvmStatic
        fun writeReport(holder: StubHolder, builder: EventBuilder) {
            throw NullPointerException()
        }
    }
}
