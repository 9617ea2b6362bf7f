package app.core

import kotlinx.coroutines.channels.ReceiveChannel

public interface Channel<E> : ReceiveChannel<E>, SendChannel<E> {

    /**
     * Bounded to 1..Int.MAX_VALUE - 1, so it never equals Int.MAX_VALUE, which Channel() treats as
     * unlimited.
     */
    companion object {
        /**
         * Default buffer capacity, read from a system property with 64 as fallback.
         */
        public val defaultBuffer: Int = systemProp("kotlinx.coroutines.channels.defaultBuffer",
            64, 1, Int.MAX_VALUE - 1
        )
    }
}
