/*
 * Value record of one sign-in day used for list diffing. Equality, hashing and text cover the
 * time, the consecutive-day count and the state.
 */
package app.core

class SignDay(
    val curTime: Long,
    val continueSignDays: Int,
    val state: Int
) : DiffCallback<SignDay> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignDay) return false

        if (curTime != other.curTime) return false
        if (continueSignDays != other.continueSignDays) return false

        return state == other.state
    }

    override fun hashCode(): Int {
        // Standard combination with a multiplier of 31. Long.hashCode folds the high and low
        // halves of curTime together.
        var result = curTime.hashCode()
        result = 31 * result + continueSignDays
        result = 31 * result + state
        return result
    }

    override fun toString(): String =
        "SignDay(curTime=$curTime, continueSignDays=$continueSignDays, state=$state)"

    /**
     * Compares the whole value, so any changed field counts as changed content.
     */
    override fun areContentsTheSame(newItem: SignDay): Boolean {
        return this == newItem
    }

    /**
     * Item identity also uses full equality, so a changed state or count makes the diff treat this
     * as a different item rather than an updated one.
     */
    override fun areItemsTheSame(newItem: SignDay): Boolean {
        return this == newItem
    }

    companion object {
    }
}
