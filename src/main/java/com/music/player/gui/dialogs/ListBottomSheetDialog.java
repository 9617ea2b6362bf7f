/*
 * A bottom-sheet dialog that lists strings, highlights one selected row and passes row taps to a
 * listener. The constructor inflates the layout, connects the RecyclerView to the inner adapter,
 * sets the content and then sizes the sheet. The adapter builds each row in code and reads the
 * dialog's selectedPosition during binding, which is why setSelectedPosition rebinds every row. A
 * tap goes from the row's click handler through notifyItemClicked to the listener given to
 * setListener.
 */
package com.music.player.gui.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.DisplayUtils;
import app.core.ViewUtils2;
import app.core.ThemeAttrUtils;

public class ListBottomSheetDialog extends BottomSheetDialog {
    private OnItemClickListener listener;
    private View contentView;
    private RecyclerView recyclerView;
    private ListAdapter adapter;
    /**
     * -1 means no row is highlighted, because adapter positions start at 0.
     */
    private int selectedPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ListBottomSheetDialog(@NonNull Context context, List<String> items) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.k2, null, false);
        recyclerView = contentView.findViewById(R.id.vi);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new ListAdapter();
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        setContentView(contentView);
        // This must run after setContentView. It reads contentView's parent, which exists only
        // once the dialog has placed the view inside its sheet container.
        configureBottomSheet();
    }

    private void configureBottomSheet() {
        View parent = (View) contentView.getParent();

        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(parent);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's natural
        // height. Using it as the peek height makes the collapsed sheet show all of the content.
        contentView.measure(0, 0);
        sheetBehavior.setPeekHeight(contentView.getMeasuredHeight());

        CoordinatorLayout.LayoutParams attributes = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // Pins the sheet container to the top of the coordinator, centred horizontally.
        attributes.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(attributes);
    }

    /**
     * The Adapter for the RecyclerView.
     */
    private class ListAdapter extends RecyclerView.Adapter
    {
        private List<String> items;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Rows are plain text views created in code, each a fixed 48dp tall and as wide as the
            // list.
            AppCompatTextView itemView = new AppCompatTextView(getContext());

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(getContext(), 48.0F));
            itemView.setLayoutParams(params);
            itemView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            ViewUtils2.setTextAppearanceCompat(itemView,
                    com.android.crashx.R.style.Subtitle2);

            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            TextView item = (TextView) itemViewHolder.itemView;

            String itemStr = items.get(position);
            item.setText(itemStr);
            Resources.Theme theme = getContext().getTheme();
            // Only the row whose position equals selectedPosition gets the primary colour and the
            // trailing drawable.
            if (position == selectedPosition) {
                int selectedStyleColorAttr = com.android.crashx.R.attr.main_primary;
                item.setTextColor(ThemeAttrUtils.getThemeColor(theme, selectedStyleColorAttr));
                Drawable selectedDrawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.ua, null);
                // VectorDrawableCompat.create can return null. setCompoundDrawables draws with the
                // drawable's existing bounds, so without setBounds the icon would be drawn at zero
                // size.
                if (selectedDrawable != null) {
                    selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
                }
                item.setCompoundDrawables(null, null, selectedDrawable, null);
            } else {
                item.setTextColor(ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.foreground_primary));
                item.setCompoundDrawables(null, null, null, null);
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not when the row is bound, so
                    // it stays correct after items shift. If the holder has left the adapter, it
                    // is RecyclerView.NO_POSITION (-1), and that value is passed on.
                    notifyItemClicked(itemViewHolder.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        public void setItems(List<String> items) {
            // The caller's list is kept by reference, and the full refresh rebinds every row.
            this.items = items;
            notifyDataSetChanged();
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Notifies the listener that an item has been clicked.
     * @param itemPosition adapter position of the clicked item
     */
    public void notifyItemClicked(int itemPosition)
    {
        // Without a listener, clicks are ignored.
        if (listener != null) {
            listener.onItemClick(itemPosition);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The whole list is refreshed, so both the old and the new selected rows are rebound.
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
