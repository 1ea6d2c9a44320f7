/*
 * Lists time zones as an area title with country text and colors the row at the index given in the
 * constructor. The superclass gets no list, so count, item and row views are all read from
 * mDataList.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.TimeZoneInfo;

import java.util.List;

public class TimeZoneListAdapter extends ArrayAdapter<TimeZoneInfo> {
    private int resoureId = 0;
    private Context context;
    private int mIndex;
    private List<TimeZoneInfo> mDataList = null;

    public TimeZoneListAdapter(Context cont, int resource, List<TimeZoneInfo> dataList, int index) {
        super(cont, resource);
        mDataList = dataList;
        context = cont;
        mIndex = index;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not called for it.
        if (mDataList != null) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public TimeZoneInfo getItem(int position) {
        // Not null-checked; this relies on getCount returning 0 for a null list.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflates its own row layout instead of the resource passed to the constructor, and
            // stores the ViewHolder in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_select_time_zone_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.txt_region_title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.txt_region_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Log.i("TAG", "mIndex" + mIndex);
        if (this.mDataList != null) {
            viewHolder.title.setText(mDataList.get(position).getArea());
            viewHolder.content.setText(mDataList.get(position).getCountry());
        }

        // Both branches set the color of the two texts, because a recycled row may still carry the
        // highlight from the marked index.
        if (position == mIndex) {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_0081e2));
            viewHolder.content.setTextColor(context.getResources().getColor(R.color.color_0081e2));
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_000000));
            viewHolder.content.setTextColor(context.getResources().getColor(R.color.color_000000));

        }
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        TextView content;
    }
}
