/*
 * Supplies capacity options to an AdapterView as a BaseAdapter, one item per plan entry, each
 * showing its disk amount, its unit and a package icon. A single selected position decides which
 * item gets the selected icon. setItemSelected changes that position and calls
 * notifyDataSetChanged, so every visible item is redrawn with the matching icon.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.UCloudMallPlanInfoJsonParse;

import java.util.List;

public class UCloudCapacityTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<UCloudMallPlanInfoJsonParse.Data2Bean> mDatas;
    /**
     * Starts at 0, so the first entry appears selected before setItemSelected is ever called.
     */
    private int mSelectedPosition = 0;

    public UCloudCapacityTypeAdapter(Context context, List<UCloudMallPlanInfoJsonParse.Data2Bean> data) {
        mContext = context;
        mDatas = data;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Reuses convertView when the AdapterView offers one. Its ViewHolder is kept in the view's
        // tag, so view lookups happen only on first inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_capacity_type, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // New options on each call: ARGB_8888 decoding, no animation so the icon swaps without a
        // transition when the selection changes, no hardware bitmaps, and the unselected icon as
        // the placeholder while loading.
        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_ARGB_8888);
        options.dontAnimate();
        options.disallowHardwareConfig();
        options.placeholder(R.drawable.ucloud_adducloud_icon_ucloudpackage_unselect);
        if (position == mSelectedPosition) {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ucloud_adducloud_icon_ucloudpackage_select)).apply(options).into(viewHolder.mIvUcloudPackage);
        } else {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ucloud_adducloud_icon_ucloudpackage_unselect)).apply(options).into(viewHolder.mIvUcloudPackage);
        }
        // Appending an empty string hands setText text, because an int argument to setText would
        // be read as a string resource id.
        viewHolder.mTvUcloudCapacity.setText(mDatas.get(position).getDisk() + "");
        viewHolder.mTvUlcoudCapacityUnits.setText(mDatas.get(position).getUnit());
        return convertView;
    }

    /**
     * The position is not range-checked; a value matching no item simply leaves no item showing
     * the selected icon.
     */
    public void setItemSelected(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView mIvUcloudPackage;
        TextView mTvUlcoudCapacityUnits, mTvUcloudCapacity;
        ViewHolder(View view) {
            mTvUlcoudCapacityUnits = view.findViewById(R.id.tv_ulcoud_capacity_units);
            mTvUcloudCapacity = view.findViewById(R.id.tv_ucloud_capacity_count);
            mIvUcloudPackage = view.findViewById(R.id.iv_ucloud_package);
        }
    }
}
