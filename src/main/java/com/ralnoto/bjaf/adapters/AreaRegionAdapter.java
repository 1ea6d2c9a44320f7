/*
 * Shows a list of regions, marks the chosen one with a check icon and reports taps to a listener.
 * The selection is held as a pair of user position and area name, and a row is marked only when
 * both of its values equal that pair. Tapping a row makes it the selection and rebinds the whole
 * list when the pair changed. The listener is told on every tap, including a repeat tap on the
 * selected row, while the two-argument constructor starts with no selection.
 */
package com.ralnoto.bjaf.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.AccountRegionInfo;

import java.util.List;

public class AreaRegionAdapter extends RecyclerView.Adapter<AreaRegionAdapter.RegionViewHolder> {

    private AreaRegionListener mAreaRegionListener = null;
    private List<AccountRegionInfo> mData = null;
    /**
     * Together with mAreaName this is the current selection; if either is null or empty, no row is
     * marked.
     */
    private String mUserPosition;
    private String mAreaName;

    /**
     * 弹窗列表
     * @param userPosition 用户地址ID
     * @param areaName 地区名称
     * @param data 区域列表数据
     * @param listener 事件监听
     */
    public AreaRegionAdapter(String userPosition, String areaName, List<AccountRegionInfo> data, AreaRegionListener listener) {

        this.mUserPosition = userPosition;
        this.mAreaName = areaName;
        this.mData = data;
        this.mAreaRegionListener = listener;
    }

    /**
     * 列表
     * @param data 列表数据
     * @param listener 事件监听
     */
    public AreaRegionAdapter(List<AccountRegionInfo> data, AreaRegionListener listener) {

        // No selection is set, so no row is checked until the first tap.
        this.mData = data;
        this.mAreaRegionListener = listener;
    }

    @NonNull
    @Override
    public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_region_account, parent, false);
        return new RegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
        // The click handler below captures this position and the row's values as they were at bind
        // time.
        if (mData.size() > 0) {
            final String userPosition = mData.get(position).getUserPosition();
            final String areaName = mData.get(position).getRegionName();

            holder.tvRegionTitle.setText(areaName);
            holder.clRegionItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击区域列表，更换选中区域并刷新列表
                    if(TextUtils.equals(mUserPosition, userPosition) && TextUtils.equals(mAreaName, areaName)) {
                        //相同的点击问题，不执行更新
                    } else {
                        // Both halves of the pair change together, so the mark always follows a
                        // single row.
                        mUserPosition = userPosition;
                        mAreaName = areaName;
                        // Rebinding every row moves the check icon from the old row to the new
                        // one.
                        notifyDataSetChanged();
                    }
                    // The listener runs even when the tap repeats the current selection, so
                    // callers get a callback for every tap.
                    if (mAreaRegionListener != null) {
                        mAreaRegionListener.onAreaRegionSelected(mData.get(position).getRegionName(), userPosition);
                    }
                }
            });

            // An empty half of the pair means nothing is selected, so no mark is shown.
            if (TextUtils.isEmpty(mUserPosition) || TextUtils.isEmpty(mAreaName)) {
                holder.ivSelection.setVisibility(View.INVISIBLE);
            } else if (mUserPosition.equals(userPosition) && mAreaName.equals(areaName)) {
                holder.ivSelection.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelection.setVisibility(View.INVISIBLE);
            }

            // The last row hides its bottom view; INVISIBLE keeps the row height equal to that of
            // the others.
            if (position == mData.size() - 1) {
                holder.viewBottom.setVisibility(View.INVISIBLE);
            } else {
                holder.viewBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Looks up the row's views once per holder so binding only sets their content.
     */
    static class RegionViewHolder extends RecyclerView.ViewHolder {

        TextView tvRegionTitle;
        ImageView ivSelection;
        View viewBottom;
        ConstraintLayout clRegionItem;

        RegionViewHolder(@NonNull View itemView) {
            super(itemView);

            tvRegionTitle = itemView.findViewById(R.id.tv_region_title);
            ivSelection = itemView.findViewById(R.id.iv_selection);
            viewBottom = itemView.findViewById(R.id.view_bottom);
            clRegionItem = itemView.findViewById(R.id.cl_region_item);
        }
    }

    /**
     * Receives the name and user position of the tapped row.
     */
    public interface AreaRegionListener {

        /**
         * 区域选择
         * @param areaName 区域名称
         * @param userPosition 区域ID
         */
        void onAreaRegionSelected(String areaName, String userPosition);
    }
}
