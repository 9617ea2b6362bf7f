/*
 * Function type marker with eleven parameter types and a result type R.
 */
package app.core

import kotlin.Function as v00

interface Callback11<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, R> : v00<R> {

}
