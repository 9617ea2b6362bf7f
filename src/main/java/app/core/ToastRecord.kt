/*
 * Toast request whose equality and hash use message, resource id and duration but not the mutable
 * token, so requests with the same content compare equal whatever token they carry.
 */
package app.core

class ToastRecord(
    val message: String?,
    val resId: Int,
    val duration: Int
) {

    var token: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToastRecord) return false
        return message == other.message &&
                resId == other.resId &&
                duration == other.duration
    }

    override fun hashCode(): Int {
        var result = message?.hashCode() ?: 0
        result = 31 * result + resId
        result = 31 * result + duration
        return result
    }

    override fun toString(): String {
        return "ToastRecord(msg=$message, resId=$resId, duration=$duration)"
    }
}
