/*
 * Holds one optional callback for scan data and one for integer progress; both are null until set.
 */
package app.core

class ListenerHolder {
    var scanDataCallback: SuccessCallback<ScanData>? = null
    var progressCallback: SuccessCallback<Int>? = null
}
