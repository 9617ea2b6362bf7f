/*
 * Holds a static entry point that ignores every argument and never returns normally.
 */
package app.core

class OverloadStub {

    companion object {

        // Always throws a NullPointerException
        @JvmStatic
        fun invokeDefault(stub: OverloadStub, argument: OverloadArgument, mask: Int, marker: Any?): Unit =
            throw NullPointerException()

    }

}
