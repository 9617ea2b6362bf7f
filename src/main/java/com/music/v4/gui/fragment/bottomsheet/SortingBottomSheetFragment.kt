/*
 * Shows a bottom-sheet dialog that lists sort choices for videos or songs, marks the current
 * choice and its direction, and passes a tapped choice to a SortOperation before closing.
 * newInstance puts the list type and a signed sort code into the arguments bundle, and it keeps
 * the operation only in a field. onCreateView inflates the layout and finds the views.
 * onActivityCreated then reads the arguments, splits the code into key and order, builds the
 * SortItemData rows and attaches ItemAdapter. The adapter colours each row from theme attributes
 * and sends clicks to the operation. The fragment lifecycle runs onCreateView before
 * onActivityCreated, which the lateinit mRvBottomSheet needs.
 */
package com.music.v4.gui.fragment.bottomsheet

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.SortOperation
import app.core.SortOptionListener
import app.core.SortItemData
import app.core.ThemeAttrUtils
import com.music.player.module.base.widget.LPImageView
import com.music.v4.gui.base.BaseBottomSheetDialogFragment
import music.download.free.muiscplayer.offline.mp3player.R

class SortingBottomSheetFragment : BaseBottomSheetDialogFragment() {
    private var bottomSheetType: String? = ""
    private lateinit var titleView: TextView
    private lateinit var mRootView: View
    private lateinit var mRvBottomSheet: RecyclerView
    private var adapter: ItemAdapter? = null
    private var operation: SortOperation? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing or empty type hides the list and attaches no adapter, so the sheet shows only
        // its title area.
        bottomSheetType = arguments?.getString(BOTTOM_SHEET_TYPE, "")
        if (bottomSheetType.isNullOrEmpty()){
            mRvBottomSheet.setVisibility(View.GONE)
        }
        else{
            // The sign of the sort type holds the order, its absolute value the sort key
            sortType = arguments?.getInt(SORT_TYPE) ?: 3
            // A code of -7 gives order -1 and key 7, which checks the title row. A code of 0 gives
            // order -1 and key 0, so no row is checked.
            sortOrder = if (sortType > 0) 1 else -1
            sortType = Math.abs(sortType)
            // Every row carries the same sortOrder. Only the checked flag decides which row shows
            // a highlighted arrow. The title row is checked for key 3 or 7.
            val data1 =
                SortItemData(
                    R.string.a4n,
                    sortOrder,
                    sortType == 3 || sortType == 7
                )
            val data2 =
                SortItemData(R.string.a4s, sortOrder, sortType == 8)
            val sortData: List<SortItemData>
            if (bottomSheetType == VIDEOS) {
                val data3 = SortItemData(
                    R.string.a4r,
                    sortOrder,
                    sortType == 2
                )
                val data4 = SortItemData(
                    R.string.a4w,
                    sortOrder,
                    sortType == 1
                )
                // Video rows in order: title, size, date (key 2), duration (key 1).
                sortData = listOf(data1, data2, data3, data4)
            } else if (bottomSheetType == SONGS) {
                val data3 = SortItemData(
                    R.string.a4u,
                    sortOrder,
                    sortType == 1
                )
                val data4 = SortItemData(
                    R.string.a4p,
                    sortOrder,
                    sortType == 5
                )
                // Song rows put title last: size, a4u (key 1, sorts by duration), a4p (key 5,
                // sorts by date), title.
                sortData = listOf(data2, data3, data4, data1)
            } else {
                // Any other type gives an empty adapter, so the list shows no rows.
                sortData = ArrayList()
            }
            adapter = ItemAdapter(sortData)
            mRvBottomSheet.setLayoutManager(LinearLayoutManager(activity))
            mRvBottomSheet.setAdapter(adapter)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.o0, container, false)

        titleView = mRootView.findViewById<TextView>(R.id.aex)
        mRvBottomSheet = mRootView.findViewById<RecyclerView>(R.id.a43)

        // Transparent dialog window background
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return mRootView

        }


    override fun onStart() {
        super.onStart()
        // The sheet's content sits inside a parent container, and that container is cleared too so
        // the dialog's rounded or transparent look shows through.
        val bottomSheet = view?.parent as View
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)  // Make sure the parent view has transparent background
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Both fields are overwritten in onActivityCreated when a type is given. The defaults hold
     * only when the list is hidden.
     */
    private var sortType:Int = 3
    private var sortOrder:Int = -1
    /**
     * An inner class, so the rows can reach the fragment's getString, context, operation and
     * dismissAllowingStateLoss.
     */
    inner class ItemAdapter(private val bottomItemData: List<SortItemData>) :
        RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {
        override fun onBindViewHolder(
            holder: ItemViewHolder, position: Int
        ) {
            val item = bottomItemData[position]
            holder.title.text = getString(item.getTitleRes())
            // Without a context, binding stops after the title text, and colours and the click
            // listener are left as they were.
            val theme = context?.getTheme() ?: return
            // On the checked row, sortOrder -1 highlights the descending arrow and any other value
            // highlights the ascending one. Unchecked rows dim both arrows. INVISIBLE keeps the
            // check mark's space so titles stay aligned.
            if (item.getChecked()) {
                holder.checked.visibility = View.VISIBLE
                val colorRes: Int = ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.main_primary)
                holder.title.setTextColor(colorRes)
                if (item.getSortOrder() == -1) {
                    holder.desc.setVectorFillColor(theme, com.android.crashx.R.attr.main_primary)
                    holder.asc.setVectorFillColor(theme, com.android.crashx.R.attr.foreground_secondary)
                } else {
                    holder.desc.setVectorFillColor(theme, com.android.crashx.R.attr.foreground_secondary)
                    holder.asc.setVectorFillColor(theme, com.android.crashx.R.attr.main_primary)
                }
            } else {
                val primaryResId = ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.foreground_primary)
                holder.title.setTextColor(primaryResId)
                holder.desc.setVectorFillColor(theme, com.android.crashx.R.attr.foreground_secondary)
                holder.asc.setVectorFillColor(theme, com.android.crashx.R.attr.foreground_secondary)
                holder.checked.visibility = View.INVISIBLE
            }

            // Clicks are routed by title resource. a4w and a4u both sort by duration, and a4r and
            // a4p both sort by date.
            holder.itemView.setOnClickListener {
                when (item.getTitleRes()) {
                    R.string.a4s -> {
                        operation?.sortBySize()
                    }

                    R.string.a4n -> {
                        operation?.sortByTitle()
                    }

                    R.string.a4r -> {
                        operation?.sortByDate()
                    }

                    R.string.a4w, R.string.a4u -> {
                        operation?.sortByDuration()
                    }

                    R.string.a4p -> {
                        operation?.sortByDate()
                    }

                    R.string.zj -> {
                        (operation as? SortOptionListener)?.onSortOption3Alt()
                    }
                }
                // The sheet is dismissed after any click, even when operation is null and nothing
                // was sorted.
                dismissAllowingStateLoss()
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ItemViewHolder {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.nz, parent, false)
            return ItemViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return bottomItemData.size
        }

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var title: TextView = itemView.findViewById<TextView>(R.id.aex)
            var asc: LPImageView = itemView.findViewById<LPImageView>(R.id.u3)
            val desc: LPImageView = itemView.findViewById<LPImageView>(R.id.u4)
            val checked: ImageView = itemView.findViewById<ImageView>(R.id.s9)

        }
    }

    companion object {
        /*-------------------------------
     * Constants ------------------------- */
        const val BOTTOM_SHEET_TYPE: String = "bottom_sheet_type"
        const val VIDEOS: String = "videos"
        const val SONGS: String = "songs"

        private const val TAG = "BottomDialogFragment"
        private const val SORT_TYPE = "sort_type"

        /**
         * nowSortBy is the signed code decoded in onActivityCreated: the sign gives the order and
         * the absolute value the key.
         */
        fun newInstance(
            type: String,
            nowSortBy: Int,
            operation: SortOperation
        ): SortingBottomSheetFragment {
            val dialogFragment: SortingBottomSheetFragment = SortingBottomSheetFragment()
            val args = Bundle()
            args.putString(BOTTOM_SHEET_TYPE, type)
            args.putInt(SORT_TYPE, nowSortBy)
            dialogFragment.setArguments(args)
            dialogFragment.operation = operation
            return dialogFragment
        }
    }
}
