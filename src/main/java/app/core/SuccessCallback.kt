package app.core

/** A callback that receives one value. */
typealias SuccessCallback<T> = (T) -> Unit
