/*
 * During inflation, these factories replace four layout tags with LP widget subclasses:
 * LinearLayout, FrameLayout, the AppCompat Toolbar and ConstraintLayout. The LayoutInflater
 * version returns null for any other tag, so the inflater builds that view itself. The activity
 * version hands any other tag to the AppCompat delegate, so AppCompat's own widget substitution
 * still applies. Android refuses to set a second factory on an inflater, so each must be installed
 * before another factory is.
 */
package app.core

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat
import com.music.player.module.base.widget.LPConstraintLayout
import com.music.player.module.base.widget.LPFrameLayout
import com.music.player.module.base.widget.LPLinearLayout
import com.music.player.module.base.widget.LPToolbar

fun LayoutInflater.installLpFactory() {
    factory2 = object : LayoutInflater.Factory2 {

        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
            // The three-argument form delegates to the overload below with no parent.
            return onCreateView(null, name, context, attrs)
        }

        override fun onCreateView(
            parent: View?,
            name: String,
            context: Context,
            attrs: AttributeSet,
        ): View? {
            // Matching is on the exact tag text, so a qualified name such as
            // android.widget.LinearLayout is left unchanged.
            val view: View? = when (name) {
                "LinearLayout" -> LPLinearLayout(context, attrs)
                "FrameLayout" -> LPFrameLayout(context, attrs)
                "androidx.appcompat.widget.Toolbar" -> LPToolbar(context, attrs)
                "androidx.constraintlayout.widget.ConstraintLayout" -> LPConstraintLayout(
                    context,
                    attrs)
                else -> null
            }
            return view
        }
    }
}

fun AppCompatActivity.installLpFactory() {
    // The factory is installed on the activity's own inflater.
    LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), object : LayoutInflater.Factory2 {

        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
            return onCreateView(null, name, context, attrs)
        }

        override fun onCreateView(
            parent: View?,
            name: String,
            context: Context,
            attrs: AttributeSet,
        ): View? {
            val view: View? = when (name) {
                "LinearLayout" -> LPLinearLayout(context, attrs)
                "FrameLayout" -> LPFrameLayout(context, attrs)
                "androidx.appcompat.widget.Toolbar" -> LPToolbar(context, attrs)
                "androidx.constraintlayout.widget.ConstraintLayout" -> LPConstraintLayout(
                    context,
                    attrs)
                else -> null
            }
            // Other tags fall back to the delegate, so AppCompat widgets are still created.
            return view ?: delegate.createView(parent, name, context, attrs)
        }
    })
}
