/*
 * RecyclerView adapter listing time-zone cities, each with a name and a zone. A click on a row's
 * layout passes the row's position to the listener that was registered.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.TimeZoneCityInfo;

import java.util.List;

public class TimeZoneCityListAdapter extends RecyclerView.Adapter<TimeZoneCityListAdapter.CityInfoViewHolder> {
    private List<TimeZoneCityInfo> mDataList;
    private RecycleViewItemOnClickListener mListener;

    public TimeZoneCityListAdapter(List<TimeZoneCityInfo> dataList) {
        mDataList = dataList;
    }

    /**
     * Only swaps the reference. Rows refresh only after the caller sends a notify call.
     */
    public void setDataList(List<TimeZoneCityInfo> data) {
        mDataList = data;
    }

    @Override
    public CityInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_data, parent, false);
        return new CityInfoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CityInfoViewHolder holder, int position) {
        if (mDataList != null) {
            holder.mTvCityName.setText(mDataList.get(position).getCityName());
            holder.mTvCityZone.setText(mDataList.get(position).getCityZone());
            // A new click listener is attached on each bind and captures the position bound at
            // that time. The listener must be registered before any row is clicked, since
            // mListener is used without a check.
            holder.mLlCityItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onClickItem(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class CityInfoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlCityItem;
        TextView mTvCityName;
        TextView mTvCityZone;

        public CityInfoViewHolder(View itemView) {
            super(itemView);
            mLlCityItem = (LinearLayout) itemView.findViewById(R.id.ll_city_item_layout);
            mTvCityZone = (TextView) itemView.findViewById(R.id.tv_city_zone);
            mTvCityName = (TextView) itemView.findViewById(R.id.tv_city_name);

        }
    }

    public void setOnItemClickListener(RecycleViewItemOnClickListener listener) {
        this.mListener = listener;
    }

    public interface RecycleViewItemOnClickListener {
        /**
         * Receives the adapter position of the clicked row, not a city id.
         */
        void onClickItem(int id);
    }
}
