/*
 * A bottom sheet dialog that shows a vertical list whose content comes from subclasses. getData
 * supplies the raw data, createItems turns it into ListItem rows, and those rows are added to a
 * BaseAdapter on a RecyclerView once an activity is available. Before the rows are added, an
 * optional layout is inflated into a ViewStub and handed to onInflated. This lets subclasses set
 * up that extra view first. Both the dialog window and the sheet's parent container are made
 * transparent, so only the inflated layouts draw a background.
 */
package com.music.v4.gui.mixlist

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ListItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import music.download.free.muiscplayer.offline.mp3player.R

abstract class BottomSheetListFragment<T> : BottomSheetDialogFragment() {

    /**
     * Created in onActivityCreated only when an activity is available; otherwise it stays null.
     */
    private var adapter: BaseAdapter? = null
    private var inflatedView: View? = null
    /**
     * Subclasses override this to choose the layout for the stub, or return null to leave the stub
     * alone and never call onInflated.
     */
    protected open val stubLayoutId: Int?
        @LayoutRes get() = R.layout.bv

    abstract fun getData(): T?

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view: View? = view
        val stub = view?.findViewById<ViewStub>(R.id.agk)
        val layoutId = stubLayoutId
        if (layoutId != null) {
            stub?.layoutResource = layoutId
            try {
                // If inflation throws, the stub is only made visible. inflatedView then keeps its
                // earlier value, which is null on a first pass, so onInflated is skipped.
                inflatedView = stub?.inflate()
            } catch (e: java.lang.Exception) {
                stub?.visibility = View.VISIBLE
            }
            inflatedView?.let { onInflated(it) }
        }
        val ctx = activity
        val mainView = this.view
        val rvList = mainView?.findViewById<RecyclerView>(R.id.a43)
        // Without an activity no adapter is made, and the addData call below does nothing.
        if (ctx != null) {
            rvList?.layoutManager = LinearLayoutManager(ctx)
            adapter = BaseAdapter(ctx, null)
            rvList?.adapter = adapter
        }
        // The result of getData, which may be null, always goes through createItems before it
        // reaches the adapter.
        adapter?.addData(createItems(getData()), 0, false)
    }

    abstract fun onInflated(inflatedView: View)

    abstract fun createItems(data: T?): List<ListItem>?

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window background is cleared before the content layout is inflated, so no default
        // dialog background shows around it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fq, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Make the bottom sheet container behind the content transparent
        val view: View? = view
        val parentView: View = view?.parent as View
        parentView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
