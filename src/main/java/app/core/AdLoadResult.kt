/*
 * Either a loaded value or a Google Mobile Ads AdError; Nothing lets LoadFailed fit any T.
 */
package app.core

import com.google.android.gms.ads.AdError

sealed class AdLoadResult<out T> {
    data class LoadSuccess<T>(val data: T) : AdLoadResult<T>()
    data class LoadFailed(val error: AdError) : AdLoadResult<Nothing>()
}
