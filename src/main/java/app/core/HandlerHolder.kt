/*
 * Nests a plain Handler subclass that is tied to the looper of the thread creating it.
 */
package app.core

import android.os.Handler

class HandlerHolder {

    class MainHandler : Handler()

}
