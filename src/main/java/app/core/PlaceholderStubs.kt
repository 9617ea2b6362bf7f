package app.core

/**
 * Holds no state. Instances only serve as arguments to the companion methods.
 */
class PlaceholderStubs {

    // Both methods have no body and always throw.
    companion object {

        @JvmStatic
        fun clearStubs(stubs: PlaceholderStubs) {
            throw NullPointerException()
        }

        @JvmStatic
        fun getStubLength(stubs: PlaceholderStubs): Long {
            throw NullPointerException()
        }
    }
}
