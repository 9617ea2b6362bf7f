// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated for the layout
// fragment_expandable_list (kotlinx.android.synthetic.main.fragment_expandable_list), a plugin Kotlin 2 no longer has:
// each property finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_expandable_list

import android.app.Fragment
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import com.brarofen.feedback.R

val Fragment.contentBg: View
    get() = view!!.findViewById<View>(R.id.contentBg)!!

val Fragment.title: TextView
    get() = view!!.findViewById<TextView>(R.id.title)!!

val Fragment.list: ExpandableListView
    get() = view!!.findViewById<ExpandableListView>(R.id.list)!!
