/*
 * Feeds a grid of demo videos. Each cell shows a thumbnail that Glide loads from the item's image
 * URI, along with the item's name. Cells are reused through a holder kept in the view's tag, and a
 * tap reports the item's type and position through OnItemClickListener. updateData swaps in a new
 * list and redraws the grid.
 */
package com.ralnoto.bjaf.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.DemoVideoInfo;
import com.ralnoto.bjaf.fragments.VideoSquareFragment;
import com.ralnoto.bjaf.ui.textview.AutoTextView;
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class VideoSquareGridViewAdapter extends BaseAdapter {
    private static final String TAG = "VideoSquareGridViewAdap";

    private List<DemoVideoInfo> mDemoVideoInfoList = null;
    private OnItemClickListener mListener = null;
    private WeakReference<VideoSquareFragment> mWeakReference = null;

    /**
     * type is the DemoVideoInfo type read at bind time, and pos is the cell position.
     */
    public interface OnItemClickListener {
        void onItemClick(int type, int pos);
    }

    public VideoSquareGridViewAdapter(List<DemoVideoInfo> infoList, OnItemClickListener listener) {
        this.mDemoVideoInfoList = infoList;
        this.mListener = listener;
    }

    public VideoSquareGridViewAdapter(List<DemoVideoInfo> datas, VideoSquareFragment fragment) {
        this.mDemoVideoInfoList = datas;
        mWeakReference = new WeakReference<>(fragment);
    }

    @Override
    public int getCount() {
        return mDemoVideoInfoList == null ? 0 : mDemoVideoInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this reads the list directly, so it expects a non-null list and a valid
        // position.
        return mDemoVideoInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view gets a holder stored as its tag, and a recycled view hands that holder back,
        // so findViewById runs once per view.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_square_demo, null);
            viewHolder = new VideoSquareGridViewAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (VideoSquareGridViewAdapter.ViewHolder) view.getTag();
        }
        DemoVideoInfo videoInfo = mDemoVideoInfoList.get(pos);
        // The options tell Glide to decode in RGB_565 and not to use hardware bitmaps for the
        // thumbnail.
        RequestOptions options = new RequestOptions();
        options.disallowHardwareConfig();
        options.format(DecodeFormat.PREFER_RGB_565);
        // Each bind starts a new Glide load into the same image view, so a recycled cell ends up
        // showing the image of its current item.
        Glide.with(parent.getContext()).load(Uri.parse(videoInfo.getImage())).apply(options).into(viewHolder.mIvVideoSquareGridItem);
        viewHolder.mTvVideoSquareGridItem.setText(videoInfo.getName());
        final int type = videoInfo.getType();
        // The listener is replaced on every bind so that a recycled cell reports its current
        // position and type.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(type, pos);
                }
            }
        });

        return view;
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the list reference is replaced,
     * and notifyDataSetChanged makes the grid call getView again.
     */
    public void updateData(List<DemoVideoInfo> datas) {
        if (datas != null) {
            this.mDemoVideoInfoList = datas;
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        AutoTextView mTvVideoSquareGridItem;
        CustomRoundAngleImageView mIvVideoSquareGridItem;
        View itemView;

        ViewHolder(View view) {
            itemView = view;
            mTvVideoSquareGridItem = view.findViewById(R.id.tv_video_square_grid_item);
            mIvVideoSquareGridItem = view.findViewById(R.id.iv_video_square_grid_item);
        }
    }
}
