/*
 * Lists frame-count options, each with preformatted frame and duration text and a tick on the
 * selected one. Selection is kept inside the ItemInfo objects of the shared list, not in the
 * adapter. A tap on a row clears every item's flag, sets the tapped one and rebinds all rows. It
 * then reports the position and item to ClickListener. Callers that replace items or flags
 * themselves must call notifyDataSetChanged to see the change.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;

import java.util.List;

public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.ViewHolder> {

    /**
     * The caller's list is used directly, so selection changes made here show up in the caller's
     * ItemInfo objects too.
     */
    private List<ItemInfo> mDataList = null;
    private ClickListener mClickListener = null;

    public FramesAdapter(List<ItemInfo> dataList, ClickListener eventListener) {
        mDataList = dataList;
        mClickListener = eventListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_frames, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Skips null lists and stale positions so a recycled holder is left as is.
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return;
        }
        // A null entry is skipped entirely, so its holder keeps whatever text and listener it last
        // had.
        if (mDataList.get(position) == null) {
            return;
        }

        // Captured for the click listener; the full rebind after each click keeps it in step with
        // the list.
        final int finalPosition = position;
        viewHolder.tvFrames.setText(mDataList.get(position).getStrFrames());
        viewHolder.tvDuration.setText(mDataList.get(position).getStrDuration());

        // 显示选中图标
        viewHolder.ivSelected.setVisibility(mDataList.get(position).isSelected() ? View.VISIBLE : View.GONE);

        // 点击监听
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDataList != null) {
                    // Checked again on click because the list may have shrunk since this row was
                    // bound.
                    if (finalPosition < 0 || finalPosition >= mDataList.size()) {
                        return;
                    }
                    // Clearing every flag before setting one keeps at most one item selected; for
                    // example, tapping row 2 when row 0 is ticked leaves only row 2 ticked.
                    for (ItemInfo info : mDataList) {
                        info.setSelected(false); // 将全部选中状态设置为false
                    }
                    mDataList.get(finalPosition).setSelected(true);
                    // Rebinds every row so the old tick hides and the new one shows.
                    notifyDataSetChanged();

                    // Runs after the list update, so the listener already sees the tapped item
                    // marked as selected.
                    if (mClickListener != null) {
                        mClickListener.onItemClick(finalPosition, mDataList.get(finalPosition));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same row view as the base holder's itemView; the whole row is the tap target.
         */
        View itemView;
        TextView tvFrames;
        TextView tvDuration;
        ImageView ivSelected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvFrames = (TextView) itemView.findViewById(R.id.tv_frames);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            ivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }

    public interface ClickListener {
        void onItemClick(int position, ItemInfo itemInfo);
    }

    /**
     * One option: frames holds the numeric count, which binding never reads. The two strings are
     * displayed exactly as given.
     */
    public static class ItemInfo {

        private int frames;
        private String strFrames;
        private String strDuration;
        private boolean isSelected;

        public int getFrames() {
            return frames;
        }

        public void setFrames(int frames) {
            this.frames = frames;
        }

        public String getStrFrames() {
            return strFrames;
        }

        public void setStrFrames(String strFrames) {
            this.strFrames = strFrames;
        }

        public String getStrDuration() {
            return strDuration;
        }

        public void setStrDuration(String strDuration) {
            this.strDuration = strDuration;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
