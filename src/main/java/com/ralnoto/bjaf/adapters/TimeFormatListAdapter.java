/*
 * Lists time-format strings and marks the entry at the index given in the constructor with a
 * highlight color and a visible check icon. The superclass gets no list, so getCount, getItem and
 * getView all read mTitleDataList directly.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.bjaf.R;

import java.util.List;

public class TimeFormatListAdapter extends ArrayAdapter<String> {

    private List<String> mTitleDataList = null;
    private int resoureId = 0;
    private Context context;
    private int mIndex;

    /**
     * The marked index is fixed here; no setter is shown, so a different mark needs a new adapter.
     */
    public TimeFormatListAdapter(Context cont, int resource, List<String> mTimeDataList, int index) {
        super(cont, resource);
        mTitleDataList = mTimeDataList;
        context = cont;
        mIndex = index;
    }

    @Override
    public int getCount() {
        return mTitleDataList.size();
    }

    @Override
    public String getItem(int position) {
        return mTitleDataList.get(position);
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
            // Inflated without a parent, and its ViewHolder is stored in the tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_select_time_format_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.txt_item_index);
            viewHolder.ivSelectIndex = (ImageView) convertView.findViewById(R.id.iv_item_index);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Log.i("TAG", "mIndex" + mIndex);
        if (this.mTitleDataList != null) {
            viewHolder.title.setText(mTitleDataList.get(position));
        }

        // Both branches set color and icon visibility, because a recycled row may still carry the
        // mark from another position.
        if (position == mIndex) {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_0081e2));
            viewHolder.ivSelectIndex.setVisibility(View.VISIBLE);
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_000000));
            viewHolder.ivSelectIndex.setVisibility(View.GONE);

        }
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        ImageView ivSelectIndex;
    }

}
