/*
 * Lists Locales by their variant string and ticks the one selected row. A Boolean list parallel to
 * the data tracks the selection and never holds more than one true entry. A row tap first notifies
 * the OnClickItemListener, then moves the tick to that row and rebinds everything. With no
 * listener set, taps do nothing.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnClickItemListener onSelectItemListener = null;
    private ArrayList<Locale> data = null;
    private ArrayList<Boolean> selectList = null;

    public LanguageListAdapter(ArrayList<Locale> data, int selectIndex, OnClickItemListener selectItemListener) {
        this.data = data;
        onSelectItemListener = selectItemListener;
        initSelectList(selectIndex);
    }

    /**
     * Rebuilds the flags as one false per Locale, then marks index if it is in range; e.g. 3
     * locales with index 5 give no tick at all.
     */
    private void initSelectList(int index) {
        if (selectList == null) {
            selectList = new ArrayList<>();
        } else {
            selectList.clear();
        }
        if (data == null || data.size() <= 0) {
            return;
        }
        int size = data.size();
        for (int i = 0; i < size; i++) {
            selectList.add(false);
        }
        // Negative indexes such as -1 leave every row unselected.
        if (index > -1 && index < size) {
            selectList.set(index, true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.tvLanguage.setText(data.get(position).getVariant());
        if (selectList.get(position)) {
            itemViewHolder.ivTick.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.ivTick.setVisibility(View.GONE);
        }

        itemViewHolder.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the tick moves, and notifyDataSetChanged is needed
                // because the previously ticked row must also be redrawn.
                if (onSelectItemListener != null) {
                    onSelectItemListener.onClickItem(position);
                    modificationSelect(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Clears every flag and sets the one at index; an out-of-range index leaves the old selection
     * untouched.
     */
    private void modificationSelect(int index) {
        if (selectList == null) {
            initSelectList(index);
        }
        int size = selectList.size();
        if (index > -1 && index < size) {
            for (int i = 0; i < size; i++) {
                selectList.set(i, false);
            }
            selectList.set(index, true);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlAll;
        TextView tvLanguage;
        ImageView ivTick;

        ItemViewHolder(View itemView) {
            super(itemView);
            rlAll = itemView.findViewById(R.id.rl_all);
            ivTick = itemView.findViewById(R.id.iv_tick);
            tvLanguage = itemView.findViewById(R.id.tv_language);
        }
    }

    public interface OnClickItemListener {
        void onClickItem(int index);
    }
}
