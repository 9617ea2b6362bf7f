package app.core

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatViewInflater

/** LayoutInflater set-up shared by the inflaters the app makes itself. */
object InflationUtils {
    /**
     * Makes the inflater create the AppCompat widgets (AppCompatTextView for TextView and so on),
     * as an AppCompatActivity's own inflater does, so views inflated ahead of time match.
     */
    @JvmStatic
    fun installFactories(inflater: LayoutInflater) {
        val appCompat = AppCompatViewInflater()
        inflater.factory2 = object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
                appCompat.createView(parent, name, context, attrs, false, false, true, false)

            override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
                onCreateView(null, name, context, attrs)
        }
    }
}
