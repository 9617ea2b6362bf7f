/*
 * Exposes a private count. getState returns getCount, and nothing here changes the count from 0.
 */
package app.core

class SharedCounter {

    companion object {

        private var count = 0

        fun getCount(): Int {
            return count
        }

        @JvmStatic
        fun getState(): Int = getCount()
    }

}
