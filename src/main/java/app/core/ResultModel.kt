/*
 * Wraps one nullable result with value equality: two models are equal when their results are
 * equal, and a null result hashes to 0.
 */
package app.core

class ResultModel<T> {

    val result: T?

    constructor(result: T?) {
        this.result = result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ResultModel<*> && result == other.result
    }

    override fun hashCode(): Int {
        return result?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ResultModel(result=$result)"
    }
}
