/*
 * Lists areas with their country names and marks the row whose index equals the zone index from
 * Functions.getZoneIndex(). A tapped row's position is passed to the owning
 * CommonSettingAreaFragment. The check mark is recomputed only when a row is bound, so after a tap
 * it moves only once the rows are rebound.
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
import com.ralnoto.bjaf.entities.AreaInfo;
import com.ralnoto.bjaf.fragments.CommonSettingAreaFragment;
import com.ralnoto.sdk.tools.Functions;

import java.util.List;

public class CommonSettingAreaAdapter extends RecyclerView.Adapter<CommonSettingAreaAdapter.AreaViewHolder> {

    private List<AreaInfo> mAreaInfoList;
    private CommonSettingAreaFragment mFragment;

    public CommonSettingAreaAdapter(List<AreaInfo> areaInfoList,CommonSettingAreaFragment fragment){
        mAreaInfoList = areaInfoList;
        mFragment = fragment;
    }

    @NonNull
    @Override
    public AreaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = (LayoutInflater.from(parent.getContext())).inflate(R.layout.item_common_setting_area,parent,false);
        return new AreaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, final int pos) {
        AreaInfo areaInfo = mAreaInfoList.get(pos);
        holder.mTvAreaInfoArea.setText(areaInfo.getArea());
        holder.mTvAreaInfoCountry.setText(areaInfo.getCountry());
        // Row positions are compared directly with the stored zone index, so the list order must
        // match that index; e.g. zone index 2 marks the third row.
        if(pos == Functions.getZoneIndex()){
            holder.mIvAreaSelected.setVisibility(View.VISIBLE);
        }else{
            holder.mIvAreaSelected.setVisibility(View.GONE);
        }
        // The adapter does not change the selection itself; it only reports the position to the
        // fragment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onAreaSelected(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mAreaInfoList == null ? 0 : mAreaInfoList.size();
    }

    static class AreaViewHolder extends RecyclerView.ViewHolder{

        TextView mTvAreaInfoArea;
        TextView mTvAreaInfoCountry;
        ImageView mIvAreaSelected;
        public AreaViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvAreaInfoArea = itemView.findViewById(R.id.tv_area_info_area);
            mTvAreaInfoCountry = itemView.findViewById(R.id.tv_area_info_country);
            mIvAreaSelected = itemView.findViewById(R.id.iv_area_info_select);
        }
    }

}
